/* Stand-in for the host program's VerticalLayout (Teamcenter rich client): components stacked top to bottom. */
package com.teamcenter.rac.util;

public class VerticalLayout extends GridLayouts {
	public VerticalLayout() {
		super(true, 2);
	}

	public VerticalLayout(int gap) {
		super(true, gap);
	}

	public VerticalLayout(int gap, int left, int right, int top, int bottom) {
		super(true, gap);
	}
}
