/*
 * Shows the ERP work-in-process rows in a read-only TCTable inside a scroll pane. The caller's
 * rows are sorted by their first value and then copied into twelve columns, with a running number
 * in front of the eleven ERP values.
 */
package com.ixvedex.erp.materialquery.ViewWorkInProcessOfERP;

import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.common.TCTable;
import com.teamcenter.rac.kernel.TCSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JScrollPane;

/********************************************************
 * ERP 在制信息展示
 *
 ********************************************************/

public class ViewWorkInProcessOfERPDialog extends AbstractAIFDialog{
	
	private static final long serialVersionUID = 1L;
	private TCSession session ;
	private TCTable table;
	/**
	 * This is the caller's list itself, so the sort in fillData reorders it for the caller too.
	 */
	private List<String[]> tableDataList;
	private JScrollPane scrollPane;

	public ViewWorkInProcessOfERPDialog(TCSession pSession,List<String[]> ptableDataList) 
	{
		super(false);
		this.session = pSession;
		//表格数据
		this.tableDataList = ptableDataList;
		//界面布局
		initUI();
	}

	private void initUI() 
	{
		this.setTitle("ERP库存在制品");
		String[] colName = {"序号","制造件号","制造名称","任务号","生产日期","车型分类","计划件数","完成件数","报废件数","配套件数","部件种数","部件总个数"};
		
		// Every cell refuses edits, so the table is display-only.
		table = new TCTable(session, colName){
			private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int i, int j){return false;}
		};
		fillData();	
		// Runs after fillData, so the rows are already in the table when column widths are fitted.
		UtilApi.FitTableColumns(table);
		
		scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
	}

	public void fillData() {
		//表格数据排序
		Collections.sort(tableDataList, new Comparator<String[]>(){
			@Override
			public int compare(String[] o1, String[] o2) {
				return o1[0].compareTo(o2[0]);
			}
		});
		int tableSize = tableDataList.size();
		for (int i = 0; i < tableSize; i++) {
			String[] arrStr = tableDataList.get(i);
			// Each source row must hold at least 11 values, or indexing below throws.
			String [] tableData = new String[12];
			// Numbering starts at 1 and is assigned after sorting, so it follows the displayed
			// order.
			tableData[0] = String.valueOf(i+1);//序号
			tableData[1] = arrStr[0];//制造件号
			tableData[2] = arrStr[1];//制造名称
			tableData[3] = arrStr[2];//任务号
			tableData[4] = arrStr[3];//生产日期
			tableData[5] = arrStr[4];//车型分类
			tableData[6] = arrStr[5];//计划件数
			tableData[7] = arrStr[6];//完成件数
			tableData[8] = arrStr[7];//报废件数
			tableData[9] = arrStr[8];//配套件数
			tableData[10] = arrStr[9];//部件种数
			tableData[11] = arrStr[10];//部件总个数
			table.addRow(tableData);
		}
	}
	
}
