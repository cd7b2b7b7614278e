/* Stand-in for the host program's AbstractAIFApplication (Teamcenter rich client): the session and the selected objects. */
package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCSession;

/**
 * Keeps the session and a selection that only setTargetComponents fills, copied on each set and
 * get.
 */
public class AbstractAIFApplication {
	private final TCSession session;
	private InterfaceAIFComponent[] targets = new InterfaceAIFComponent[0];

	public AbstractAIFApplication(TCSession session) {
		this.session = session;
	}

	public TCSession getSession() {
		return session;
	}

	public InterfaceAIFComponent getTargetComponent() {
		return targets.length == 0 ? null : targets[0];
	}

	public InterfaceAIFComponent[] getTargetComponents() {
		return targets.clone();
	}

	public void setTargetComponents(InterfaceAIFComponent... targets) {
		this.targets = targets == null ? new InterfaceAIFComponent[0] : targets.clone();
	}
}
