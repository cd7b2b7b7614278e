/* Stand-in for the host program's AIFDesktop (Teamcenter rich client): the main window; the Host launcher opens it. */
package com.teamcenter.rac.aif;

import javax.swing.JFrame;

public class AIFDesktop extends JFrame {
	private static AIFDesktop active;

	public AIFDesktop(String title) {
		super(title);
		active = this;
	}

	public static AIFDesktop getActiveDesktop() {
		return active;
	}

	/** The host hands its shell to message boxes; here that is the window itself. */
	public AIFDesktop getShell() {
		return this;
	}
}
