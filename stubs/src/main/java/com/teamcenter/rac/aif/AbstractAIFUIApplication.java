/* Stand-in for the host program's AbstractAIFUIApplication (Teamcenter rich client): an application shown in a desktop window. */
package com.teamcenter.rac.aif;

import com.teamcenter.rac.kernel.TCSession;

public class AbstractAIFUIApplication extends AbstractAIFApplication {
	private AIFDesktop desktop;

	public AbstractAIFUIApplication(TCSession session, AIFDesktop desktop) {
		super(session);
		this.desktop = desktop;
	}

	public AIFDesktop getDesktop() {
		return desktop;
	}
}
