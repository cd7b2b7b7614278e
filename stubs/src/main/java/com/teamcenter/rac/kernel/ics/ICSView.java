/* Stand-in for the host program's ICSView (Teamcenter rich client): the attributes a classification class shows. */
package com.teamcenter.rac.kernel.ics;

public class ICSView {
	private final boolean isAbstract;
	private final ICSPropertyDescription[] descriptions;

	public ICSView(boolean isAbstract, ICSPropertyDescription[] descriptions) {
		this.isAbstract = isAbstract;
		this.descriptions = descriptions;
	}

	public ICSPropertyDescription[] getPropertyDescriptions() {
		return descriptions.clone();
	}

	public boolean isAbstract() {
		return isAbstract;
	}
}
