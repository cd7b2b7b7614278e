/*
 * Drives the ERP stock view. Selected items or revisions are looked up in the ERP and shown one
 * row per organisation and subinventory in a CTable, where a material's item columns merge across
 * its rows. Unlisted users and items of other types are refused with a message.
 */
package com.ixvedex.erp.materialquery;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.ixvedex.erp.materialquery.ViewStockOfERP.CTable;
import com.ixvedex.erp.materialquery.ViewStockOfERP.ViewStockOfERPDialog;

import stub.JobTest;

public class ViewStockOfERPTest extends JobTest {
	private static final String STOCK = "com.ixvedex.erp.viewStockOfERP";

	@Test
	public void showsStockPerOrganisationAndSubinventory() throws Exception {
		// A plain item id is accepted alongside a revision id; 9009000901 gets no row, and
		// numbering runs 1 and 2 over the items with stock.
		run(STOCK, "1001000101/A", "2002000201", "9009000901");
		ViewStockOfERPDialog dialog = window(ViewStockOfERPDialog.class, "ERP物料库存");
		CTable table = find(dialog, CTable.class, t -> true).get(0);
		String[][] rows = rows(table);
		assertEquals(Arrays.asList(
				"1|1001000101|压缩机NC-120|主组织|成品库|12", "1|1001000101|压缩机NC-120|主组织|待检库|3",
				"1|1001000101|压缩机NC-120|生产组织|线边库|5", "1|1001000101|压缩机NC-120|备件组织|备件库|8",
				"1|1001000101|压缩机NC-120|非生产组织|研发库|2",
				"2|2002000201|铜管Φ9.52|生产组织|线边库|320.5", "2|2002000201|铜管Φ9.52|非生产组织|研发库|18"),
				joined(rows));
		// the item rows of one material are one merged cell; the stock columns are not merged
		assertEquals(5 * table.getRowHeight(), table.getCellRect(0, 1, true).height);
		assertEquals(3, table.map.visibleCell(table, 4, 1));
		// For the unmerged column 4, row 4 maps to itself.
		assertEquals(4, table.map.visibleCell(table, 4, 4));
	}

	@Test
	public void refusesUserNotListed() throws Exception {
		host.session.setUser("wangwu");
		run(STOCK, "1001000101");
		message("你没有权限进行当前操作！！");
	}

	@Test
	public void refusesItemOfOtherType() throws Exception {
		run(STOCK, "1001000101", "5005000501");
		message("请选中请选中首选项中存在的物料！！");
	}

	private static java.util.List<String> joined(String[][] rows) {
		java.util.List<String> list = new java.util.ArrayList<>();
		for (String[] r : rows) {
			list.add(String.join("|", r));
		}
		return list;
	}
}
