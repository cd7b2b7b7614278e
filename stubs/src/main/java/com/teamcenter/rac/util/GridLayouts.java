/* Stand-in support for the host program's layout managers (Teamcenter rich client): turns their text constraints into GridBag cells. */
package com.teamcenter.rac.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridBagLayoutInfo;
import java.awt.Insets;

class GridLayouts extends GridBagLayout {
	private final boolean vertical;
	private final int gap;
	private int next;

	GridLayouts(boolean vertical, int gap) {
		this.vertical = vertical;
		this.gap = gap;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		String text = constraints == null ? "" : constraints.toString();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(gap, gap, gap, gap);
		c.anchor = GridBagConstraints.WEST;
		String[] parts = text.split("\\.");
		if (parts.length >= 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
			c.gridy = Integer.parseInt(parts[0]) - 1;
			c.gridx = Integer.parseInt(parts[1]) - 1;
		} else if (vertical) {
			c.gridx = 0;
			c.gridy = next++;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
		} else {
			c.gridy = 0;
			c.gridx = next++;
		}
		if (text.contains("resizable") || text.startsWith("unbound")) {
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1;
			c.weighty = 1;
		}
		super.addLayoutComponent(comp, c);
	}

	/** Preferred sizes even in a container too small for them: the last row of a vertical layout gives up the missing height. */
	@Override
	protected GridBagLayoutInfo getLayoutInfo(Container parent, int sizeflag) {
		return super.getLayoutInfo(parent, PREFERREDSIZE);
	}

	@Override
	protected void arrangeGrid(Container parent) {
		rowWeights = null;
		if (vertical && next > 0 && parent.getHeight() < preferredLayoutSize(parent).height) {
			rowWeights = new double[next];
			rowWeights[next - 1] = 1;
		}
		super.arrangeGrid(parent);
	}
}
