/* Stand-in for the host program's TCConstants (Teamcenter rich client): sizes the server fixes. */
package com.teamcenter.rac.common;

import com.teamcenter.rac.kernel.TCSession;

public class TCConstants {
	/** The longest id or name the server stores. */
	public static int getDefaultMaxNameSize(TCSession session) {
		return 128;
	}
}
