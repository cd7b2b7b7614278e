/*
 * Stand-in for the host program's AbstractViewableTreeTable (Teamcenter rich client): the desktop's
 * table of opened structures, every line expanded, one row a BOM line (depth first, indented).
 */
package com.teamcenter.rac.psebase.common;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;

public class AbstractViewableTreeTable extends JTable {
	final List<AbstractViewableNode> nodes = new ArrayList<>();

	public AbstractViewableTreeTable() {
		setModel(new AbstractTableModel() {
			public int getRowCount() {
				return nodes.size();
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int column) {
				return column == 0 ? "BOM 行" : "数量";
			}

			public Object getValueAt(int row, int column) {
				try {
					return column == 0 ? nodes.get(row).toString() : nodes.get(row).getBOMLine().getProperty("bl_quantity");
				} catch (TCException e) {
					return "";
				}
			}
		});
	}

	/** Opens a structure below the ones already shown. */
	public void open(TCComponentBOMLine top) throws TCException {
		add(top, 0);
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

	private void add(TCComponentBOMLine line, int level) throws TCException {
		nodes.add(new AbstractViewableNode(this, line, level));
		for (TCComponentBOMLine child : line.childLines()) {
			add(child, level + 1);
		}
	}

	public AbstractViewableNode getRootNode() {
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	public int getRowForNode(AbstractViewableNode node) {
		return nodes.indexOf(node);
	}

	public AbstractViewableNode getNodeForRow(int row) {
		return nodes.get(row);
	}
}
