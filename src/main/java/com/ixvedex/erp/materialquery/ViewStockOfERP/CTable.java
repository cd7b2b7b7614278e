/*
 * JTable whose cell geometry follows a CMap: getCellRect moves a cell to the row its merged block
 * is drawn from and stretches it over the spanned rows, and rowAtPoint maps a click onto that same
 * row, with CTUI installed as the table's UI.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CTable extends JTable{

	private static final long serialVersionUID = 1L;
	public CMap map;  //映射
    public CTable(CMap cMap,TableModel tbl){
    	super(tbl); 
        this.map = cMap;//添加合并单元格定义实例
        this.setUI(new CTUI());//画表格
    }
    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        if (map==null)
            return super.getCellRect(row, column, includeSpacing);
        int visibleRow = map.visibleCell(this,row, column);
        Rectangle rect = super.getCellRect(visibleRow, column, includeSpacing);
        // Height grows by each following row: a span of 3 with 16-pixel rows turns a 16-pixel
        // rectangle into 48.
        if (map.span(this,visibleRow, column) != 1) {
            for (int i = 1; i < map.span(this,visibleRow, column); i++) {
                rect.height += getRowHeight(visibleRow + i);
            }
            return rect;
        } else {
            return rect;
        }       
    }
    @Override
    public int rowAtPoint(Point p){
        int column = columnAtPoint(p); 
        // A point outside every column returns the negative column index unchanged, before the
        // CMap is consulted.
        if (column<0) return column;
        int row = super.rowAtPoint(p);
        return map.visibleCell(this, row, column);
    }
}
