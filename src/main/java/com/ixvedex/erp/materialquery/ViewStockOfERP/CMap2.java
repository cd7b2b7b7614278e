/*
 * Same merge rule as CMap1 but limited to columns 0 and 1, so column 2 and every later column
 * always span a single row.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import javax.swing.JTable;

public class CMap2 implements CMap{

	@Override
	public int span(JTable table, int row, int column) {
		int rowCount = table.getRowCount();
		int reRow = 1;//行数
		if(column==0||column==1){ 
			// Stops at the first row whose text differs, so only a contiguous run of equal values
			// is merged.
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
		if(column==0||column==1){ 
			if(row>0){
				// Compares only with the row directly above; row 0 and a non-matching row return
				// themselves.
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
