/*
 * Shows stock rows in a read-only six-column table whose item-level columns merge: fillData sorts
 * the item ids, numbers each item and flattens its rows under that number, and CTable with CMap1
 * merges columns 0 to 2 (number, item id and name) across consecutive equal rows while
 * organization, subinventory and quantity stay one cell per row.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ViewStockOfERPDialog extends AbstractAIFDialog{
	private static final long serialVersionUID = 1L;
	private JTable table;
	private Map<String, List<String[]>> map;
	private JScrollPane scrollPane;
	
	public ViewStockOfERPDialog(Map<String, List<String[]>> pmap ) {
		super(false);
		map=pmap;
		initUI();
	}

	private void initUI() {
		setTitle("ERP物料库存");
		String[] colName = { "序号", "物料编号", "物料名称", "组织", "子库" ,"库存数量"};
		CMap m = new CMap1();
		DefaultTableModel tm = new DefaultTableModel(fillData(), colName) {
			private static final long serialVersionUID = 1L;

			// 设置单元格不能编辑
			@Override
			public boolean isCellEditable(int indexRow, int indexColumn) {
				// Every cell is refused for editing, whatever its row or column.
				return false;
			}
		};
		table = new CTable(m,tm);
		UtilApi.FitTableColumns(table);
		scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
	}
	
	public String[][] fillData(){
		Set<String> set = map.keySet();
		Iterator<String> iterator = set.iterator();
		List<String> materialList=new ArrayList<>();
		while (iterator.hasNext()) {
			String material = iterator.next().toString();
			materialList.add(material);
		}
		// Natural String order, so ids compare character by character: "A10" sorts before "A9".
		Collections.sort(materialList, new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				return o1.compareTo(o2);
			}
		});
		int listSize = materialList.size();
		List<String[]> dataList = new ArrayList<>();
		for(int i = 0 ;i<listSize;i++){
			List<String[]> list = map.get(materialList.get(i));
			int listSize2 = list.size();
			for(int j = 0 ;j<listSize2;j++) {
				// 序号后接物料编号、物料名称、组织、子库、库存数量
				String[] arrStr = list.get(j);
				String[] row = new String[6];
				// The number counts items, not rows: item A with one row and item B with two give
				// rows numbered 1, 2, 2.
				row[0] = String.valueOf(i+1);
				row[1] = arrStr[0];
				row[2] = arrStr[1];
				row[3] = arrStr[2];
				row[4] = arrStr[3];
				row[5] = arrStr[4];
				dataList.add(row);
			}
		}
		// The array is sized to the flattened row count, so toArray fills it in place.
		String[][] tableData=new String[dataList.size()][];
		tableData = dataList.toArray(tableData);
		return tableData;
	}
}
