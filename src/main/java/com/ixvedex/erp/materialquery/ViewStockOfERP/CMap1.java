/*
 * Merges cells in columns 0 to 2 wherever neighbouring rows hold the same text.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import javax.swing.JTable;

class CMap1 implements CMap{

	@Override
	public int span(JTable table, int row, int column) {
		int rowCount = table.getRowCount();
		int reRow = 1;//行数
		if(column==0||column==1||column==2){ 
			// Counts equal rows downward from row and stops at the first difference; with rows 0
			// to 2 equal in column 0, span(0) is 3, and any other column always spans 1.
			for(int i = row; i < rowCount-1; i++){
				if(table.getValueAt(i, column).toString().equals(table.getValueAt(i+1, column).toString()))
					reRow++;
				else
					break;
			}		
		}
		return reRow;
	}

	@Override
	public int visibleCell(JTable table, int row, int column) {
		if(column==0||column==1||column==2){ 
			if(row>0){
				// Looks only one row up: row 1 matching row 0 gives 0, otherwise the row itself is
				// returned.
				if(table.getValueAt(row, column).toString().equals(table.getValueAt(row-1, column).toString()))
					return row-1;
				else
					return row;
			}else
				return row;
	    }else
			return row;
	}

}
