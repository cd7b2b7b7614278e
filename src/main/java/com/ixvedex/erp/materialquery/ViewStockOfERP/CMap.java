/*
 * Contract for merged table cells: how many rows a cell spans from a given row, and which row a
 * cell is drawn from.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import javax.swing.JTable;

public interface CMap {
	public int span(JTable t,int row,int column);//合并几行
	public int visibleCell(JTable t,int row,int column);//显示行
}
