/*
 * Drives the ERP work-in-process view. Selected items and revisions are looked up, each WIP entry
 * becomes one TCTable row, and rows are numbered after sorting. An unlisted user is refused.
 */
package com.ixvedex.erp.materialquery;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import com.ixvedex.erp.materialquery.ViewWorkInProcessOfERP.ViewWorkInProcessOfERPDialog;
import com.teamcenter.rac.common.TCTable;

import stub.JobTest;

public class ViewWorkInProcessOfERPTest extends JobTest {
	private static final String WIP = "com.ixvedex.erp.viewWorkInProcessOfERP";

	@Test
	public void listsOneRowPerWipEntryNumberedAfterSorting() throws Exception {
		// 1001000101 has no WIP and adds no row; the revision and its item are asked once
		run(WIP, "3003000301/A", "3003000301", "1001000102", "1001000101");
		ViewWorkInProcessOfERPDialog dialog = window(ViewWorkInProcessOfERPDialog.class, "ERP库存在制品");
		TCTable table = find(dialog, TCTable.class, t -> true).get(0);
		// Rows are sorted by item id, so 1001000102 comes first although it was selected after
		// 3003000301. The two entries of 3003000301 appear once each even though both its revision
		// and item were selected.
		assertArrayEquals(new String[][] {
				{ "1", "1001000102", "冷凝器LN-35", "WIP260310", "2026-03-05", "标准", "100", "60", "2", "2", "200", "130" },
				{ "2", "3003000301", "冰箱总成BCD-260", "WIP260301", "2026-03-02", "标准", "50", "20", "1", "4", "200", "120" },
				{ "3", "3003000301", "冰箱总成BCD-260", "WIP260302", "2026-03-04", "返工", "5", "0", "0", "4", "20", "8" } },
				rows(table));
	}

	@Test
	public void refusesUserNotListed() throws Exception {
		host.session.setUser("wangwu");
		run(WIP, "3003000301");
		message("你没有权限进行当前操作！！");
	}
}
