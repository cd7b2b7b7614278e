/*
 * Drives the route change command. The selected processes' operations are compared with the ERP's
 * routes, and each row is tagged unchanged, modified, deleted or added. The import then replaces
 * the ERP's route with the current operations, and a later check of the same route finds it
 * unchanged. Other tests cover two processes of different revisions, a refused ERP check whose
 * message is shown, and routes the ERP does not hold.
 */
package com.ixvedex.erp.ProcessImport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixvedex.erp.ProcessImport.ProcessChgTransferToERP.ProcessChgTransferToERPDialog;

import stub.JobTest;

public class ProcessChgTransferToERPTest extends JobTest {
	private static final String CHG = "com.ixvedex.erp.processChgTransfer";

	/** ERP holds 10/20/30; the process has 10 with other hours, 20 as is, and a new 40. */
	@Test
	public void importsChangedRouteThenFindsItUnchanged() throws Exception {
		run(CHG, "4004000404GY/A");
		// The change table is picked by its seven columns, the six route columns plus the change
		// tag.
		ProcessChgTransferToERPDialog dialog = window(ProcessChgTransferToERPDialog.class, "变更工艺路线");
		click(dialog, "工艺路线导入验证");
		message("导入验证成功");
		// Operation 10 differs in its first value (1.8), 20 matches, 30 exists only in the ERP and
		// is tagged deleted, and 40 is new.
		assertEquals("[[4004000404, 10, 门体发泡, JG01, 1.8, 0.5, 修改], [4004000404, 20, 门封装配, ZP01, 2, 0, 未改], "
				+ "[4004000404, 30, 门体检验, ZP02, 0.5, 0, 删除], [4004000404, 40, 门体包装, ZP01, 1, 0, 新增]]",
				Arrays.deepToString(rows(find(dialog, JTable.class, t -> t.getColumnCount() == 7).get(0))));
		click(dialog, "工艺路线导入ERP系统");
		message("导入成功");
		StringBuilder route = new StringBuilder();
		for (JsonElement l : erp.data().getAsJsonObject("routes").getAsJsonArray("4004000404")) {
			route.append(l.getAsJsonObject().get("operation_seq_num").getAsString()).append('|')
					.append(l.getAsJsonObject().get("usage_rate_or_amount").getAsString()).append(' ');
		}
		// The deleted 30 is not sent, so the route holds 10, 20 and 40 in that order.
		assertEquals("10|1.8 20|2 40|1 ", route.toString());
		assertEquals("成功|工艺路线|A", sql("select ImpResult || '|' || TaskType || '|' || Rev_Id from connor_ERP_record where ItemId = ?", "4004000404"));
		assertTrue(host.session.get("4004000404GY/A/form").getLogicalProperty("nhl8_ERPimpSucc"));

		// A second run after the import finds the ERP matching and nothing to import.
		run(CHG, "4004000404GY/A");
		click(window(ProcessChgTransferToERPDialog.class, "变更工艺路线"), "工艺路线导入验证");
		message("一致，无需导入");
	}

	/**
	 * Selected out of sorted order; the ERP's 30 焊接 of 5306000101 is no longer in the PLM, and
	 * its operations sort as text (10, 100, 20, 30) other than the ERP holds them.
	 */
	@Test
	public void twoProcessesKeepTheirVersionsAndDeletedRowsTheirData() throws Exception {
		// 5306000101 is selected second but is still listed first.
		run(CHG, "5306000102GY/A", "5306000101GY/B");
		ProcessChgTransferToERPDialog dialog = window(ProcessChgTransferToERPDialog.class, "变更工艺路线");
		JTable table = find(dialog, JTable.class, t -> t.getColumnCount() == 7).get(0);
		// The check runs twice on the same dialog and must give the same rows both times, so a
		// second check adds or repeats nothing.
		for (int i = 0; i < 2; i++) {
			click(dialog, "工艺路线导入验证");
			// The message is disposed on the event thread and waited for, so the next click meets
			// no open message.
			SwingUtilities.invokeAndWait(message("导入验证成功")::dispose);
			// Operations sort as text, so 100 sits between 10 and 20; the deleted 30 keeps its ERP
			// department and values.
			assertEquals("[[5306000101, 10, 下料, JG01, 1, 0, 未改], [5306000101, 100, 包装, ZP01, 1, 0, 未改], "
					+ "[5306000101, 20, 折弯, ZP01, 2, 0, 未改], [5306000101, 30, 焊接, ZP02, 1.5, 0.5, 删除], "
					+ "[5306000102, 10, 装配, ZP01, 1.2, 0, 修改]]", Arrays.deepToString(rows(table)));
		}
		click(dialog, "工艺路线导入ERP系统");
		message("导入成功");
		// Only 30 is dropped, and the text order 10, 100, 20 is what gets sent.
		assertEquals("[\"10\",\"100\",\"20\"]", operations("5306000101"));
		// Each record keeps its own process's revision, ordered by item id: B for 5306000101 and A
		// for 5306000102.
		assertEquals("B|A", sql("select string_agg(Rev_Id, '|' order by ItemId) from connor_ERP_record"));
		assertTrue(host.session.get("5306000101GY/B/form").getLogicalProperty("nhl8_ERPimpSucc"));
		// Only the selected revision B of 5306000101 is flagged, not its revision A.
		assertFalse(host.session.get("5306000101GY/A/form").getLogicalProperty("nhl8_ERPimpSucc"));
		assertTrue(host.session.get("5306000102GY/A/form").getLogicalProperty("nhl8_ERPimpSucc"));
	}

	/**
	 * Lists one ERP route's operation numbers as a JSON array string, in the order the ERP stores
	 * them.
	 */
	private static String operations(String assembly) {
		JsonArray seq = new JsonArray();
		for (JsonElement l : erp.data().getAsJsonObject("routes").getAsJsonArray(assembly)) {
			seq.add(l.getAsJsonObject().get("operation_seq_num"));
		}
		return seq.toString();
	}

	/** The ERP refuses the check (a token it does not know): its answer has no results, only the message. */
	@Test
	public void refusedCheckShowsTheErpMessage() throws Exception {
		// The URL stays usable but the token is replaced, so the ERP answers with a refusal and no
		// results.
		host.session.getPreferenceService().setStringArray(4, "connor_tc_to_erp_url",
				new String[] { "url=http://localhost:18080/erp", "token=unknown" });
		run(CHG, "4004000404GY/A");
		click(window(ProcessChgTransferToERPDialog.class, "变更工艺路线"), "工艺路线导入验证");
		message("令牌无效");
	}

	/** The ERP holds neither route; the last process has a single operation and must still carry its assembly. */
	@Test
	public void routesUnknownToErpFailValidation() throws Exception {
		run(CHG, "4004000401GY/A", "4004000402GY/A");
		click(window(ProcessChgTransferToERPDialog.class, "变更工艺路线"), "工艺路线导入验证");
		JEditorPane detail = find(window(ValidateFailDialog.class, "警告"), JEditorPane.class, p -> true).get(0);
		String text = detail.getDocument().getText(0, detail.getDocument().getLength());
		// Both assemblies are reported, including the second process that has a single operation.
		assertTrue(text, text.contains("4004000401 装配件存在，但工艺路线不存在") && text.contains("4004000402 装配件存在，但工艺路线不存在"));
	}
}
