/* Stand-in for the host program's AbstractAIFCommand (Teamcenter rich client): runs the runnable the command set. */
package com.teamcenter.rac.aif;

public class AbstractAIFCommand {
	private Runnable runnable;

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	public void executeModal() throws Exception {
		if (runnable != null) {
			runnable.run();
		}
	}
}
