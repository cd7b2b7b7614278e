/* Stand-in for the host program's PropertyLayout (Teamcenter rich client): "row.column.align..." cells. */
package com.teamcenter.rac.util;

public class PropertyLayout extends GridLayouts {
	public PropertyLayout() {
		super(false, 2);
	}
}
