/* Stand-in for the host program's TCTable (Teamcenter rich client): a plain table with named columns. */
package com.teamcenter.rac.common;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.teamcenter.rac.kernel.TCSession;

public class TCTable extends JTable {
	public TCTable(TCSession session, String[] columnNames) {
		super(new DefaultTableModel(columnNames, 0));
	}

	public void addRow(Object[] row) {
		((DefaultTableModel) getModel()).addRow(row);
	}

	public void clear() {
		((DefaultTableModel) getModel()).setRowCount(0);
	}
}
