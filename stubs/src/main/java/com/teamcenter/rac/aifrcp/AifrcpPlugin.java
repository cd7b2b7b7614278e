/* Stand-in for the host program's AifrcpPlugin (Teamcenter rich client): the session service of the current application. */
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.kernel.TCSession;

public class AifrcpPlugin {
	public static AifrcpPlugin getSessionService() {
		return new AifrcpPlugin();
	}

	public TCSession getDefaultSession() {
		return AIFUtility.getCurrentApplication().getSession();
	}
}
