/* Stand-in for the host program's AbstractViewableNode (Teamcenter rich client): one row of the desktop's tree table. */
package com.teamcenter.rac.psebase.common;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.treetable.IViewableNode;

public class AbstractViewableNode implements IViewableNode {
	private final AbstractViewableTreeTable table;
	private final TCComponentBOMLine line;
	final int level;

	AbstractViewableNode(AbstractViewableTreeTable table, TCComponentBOMLine line, int level) {
		this.table = table;
		this.line = line;
		this.level = level;
	}

	@Override
	public TCComponentBOMLine getBOMLine() {
		return line;
	}

	/** The node of the next row, depth first, or null after the last row. */
	public AbstractViewableNode getNextNode() {
		int row = table.getRowForNode(this);
		return row + 1 < table.nodes.size() ? table.nodes.get(row + 1) : null;
	}

	@Override
	public String toString() {
		StringBuilder indent = new StringBuilder();
		for (int i = 0; i < level; i++) {
			indent.append("    ");
		}
		return indent + line.toString();
	}
}
