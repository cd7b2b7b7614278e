package com.ixvedex.erp.materialquery.ViewStockOfERP;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI of CTable: paints each merged cell once, at the row its CMap names visible, over the
 * rectangle CTable.getCellRect gives for the whole span.
 */
public class CTUI extends BasicTableUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		CTable cTable = (CTable) table;
		Rectangle clip = g.getClipBounds();
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int col = 0; col < table.getColumnCount(); col++) {
				if (cTable.map != null && cTable.map.visibleCell(table, row, col) != row) {
					continue;
				}
				Rectangle rect = table.getCellRect(row, col, true);
				if (clip == null || rect.intersects(clip)) {
					paintCell(g, rect, row, col);
				}
			}
		}
	}

	private void paintCell(Graphics g, Rectangle rect, int row, int col) {
		g.setColor(table.getGridColor());
		g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
		Component renderer = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
		rendererPane.paintComponent(g, renderer, table, rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2, true);
	}
}
