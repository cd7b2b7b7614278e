/* Stand-in for the host program's HorizontalLayout (Teamcenter rich client): components side by side. */
package com.teamcenter.rac.util;

public class HorizontalLayout extends GridLayouts {
	public HorizontalLayout() {
		super(false, 2);
	}
}
