/* Stand-in for the host program's AIFComponentContext (Teamcenter rich client): an object with the object and relation it was reached from. */
package com.teamcenter.rac.aif.kernel;

public class AIFComponentContext {
	private final InterfaceAIFComponent component;

	public AIFComponentContext(InterfaceAIFComponent parent, InterfaceAIFComponent component, Object context) {
		this.component = component;
	}

	public InterfaceAIFComponent getComponent() {
		return component;
	}
}
