/* Stand-in for the host program's AIFComponentContext (Teamcenter rich client): an object with the object and relation it was reached from. */
package com.teamcenter.rac.aif.kernel;

public class AIFComponentContext {
	private final InterfaceAIFComponent parent;
	private final InterfaceAIFComponent component;
	private final Object context;

	public AIFComponentContext(InterfaceAIFComponent parent, InterfaceAIFComponent component, Object context) {
		this.parent = parent;
		this.component = component;
		this.context = context;
	}

	public InterfaceAIFComponent getParentComponent() {
		return parent;
	}

	public InterfaceAIFComponent getComponent() {
		return component;
	}

	public Object getContext() {
		return context;
	}
}
