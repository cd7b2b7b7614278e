/*
 * Drives the item send command and the item-result view against the stub host, ERP and record
 * database. Rows are ticked in the send dialog, optionally with the production organisation
 * column, and sent. On success each item gains the ERP organisations, gets one success record per
 * revision and has its form's item-import flag set. A refused item stops the whole batch, and a
 * missing timeout preference stops the send with a message. The view lists only the current user's
 * item-add records, newest first.
 */
package com.ixvedex.erp.ItemAddTransferSendToERP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.teamcenter.rac.aif.AbstractAIFDialog;

import stub.JobTest;

public class ItemTransferTest extends JobTest {
	private static final String SEND = "com.ixvedex.erp.sendToERP";
	private static final String VIEW = "com.ixvedex.erp.viewResultOfItemTransfer";

	@Test
	public void sendsTickedItemsAndMarksThemImported() throws Exception {
		// 6006000602 is already in the ERP's main organisation, 6006000601 is new
		run(SEND, "6006000601/A", "6006000602/B");
		// Rows 0 and 1 are ticked with the production organisation column set, which is why both
		// items end with NHL and NSC.
		JTable table = send(true, 0, 1);
		// Column 0 is the tick and column 4 the production-organisation flag that send() sets; the
		// other cells come from the item revision.
		assertEquals("true|6006000601|变频控制板|件|true|false|false|量产|false|T01|电器|控制板", String.join("|", rows(table)[0]));
		message("导入成功！");
		assertEquals("[\"NHL\",\"NSC\"]", erp.data().getAsJsonObject("items").getAsJsonObject("6006000601").get("orgs").toString());
		// 6006000602 already had the main organisation and ends with the same two codes, with no
		// duplicate entry.
		assertEquals("[\"NHL\",\"NSC\"]", erp.data().getAsJsonObject("items").getAsJsonObject("6006000602").get("orgs").toString());
		assertEquals(Arrays.asList("6006000601|A|成功", "6006000602|B|成功"), records());
		assertTrue(host.session.get("6006000601/A/form").getLogicalProperty("nhl8_ItemimpSucc"));
		assertTrue(host.session.get("6006000602/B/form").getLogicalProperty("nhl8_ItemimpSucc"));
	}

	@Test
	public void refusedItemsStopTheWholeSend() throws Exception {
		// the ERP knows no unit 桶 for 6006000603 and holds 1001000101 in every organisation
		run(SEND, "6006000601/A", "6006000603/A", "1001000101/A");
		// All three rows are ticked, and one good item among them is not enough for anything to go
		// through.
		send(true, 0, 1, 2);
		ValidateFailDialog refused = window(ValidateFailDialog.class, "警告");
		JEditorPane detail = find(refused, JEditorPane.class, p -> true).get(0);
		assertEquals("6006000603：单位[桶]不存在 1001000101：不能导入",
				detail.getDocument().getText(0, detail.getDocument().getLength()).trim().replaceAll("\\s+", " "));
		// There is no record at all, not even for 6006000601, because a refusal stops the whole
		// send.
		assertNull(sql("select ItemId from connor_ERP_record"));
	}

	@Test
	public void withoutTimeoutPreferenceNothingIsSent() throws Exception {
		// A null timeout preference makes the send stop with a message before any record is
		// written.
		host.session.getPreferenceService().setStringArray(4, "connor_tc_to_erp_part_time", null);
		run(SEND, "6006000601/A");
		// With nsc false only the tick is set, and the organisation column stays false.
		send(false, 0);
		message("请联系管理员配置connor_tc_to_erp_part_time首选项");
		assertTrue(records().isEmpty());
	}

	@Test
	public void listsOwnItemAddRecordsNewestFirst() throws Exception {
		// The four records test the filter: a success and a failure of the current user, another
		// user's record and a PBOM record; only the first two should be shown.
		insert("6006000611", "基础物料", "zhangsan", "成功", "2026-03-05 10:00:00");
		insert("6006000612", "基础物料", "zhangsan", "导入失败", "2026-03-05 11:00:00");
		insert("6006000613", "基础物料", "lisi", "成功", "2026-03-05 12:00:00");
		insert("6006000614", "PBOM", "zhangsan", "成功", "2026-03-05 13:00:00");
		run(VIEW);
		AbstractAIFDialog dialog = window(AbstractAIFDialog.class, "基础物料新增结果");
		List<String> shown = new ArrayList<>();
		for (String[] r : rows(find(dialog, JTable.class, t -> true).get(0))) {
			// The prefix limits the check to this test's inserts and ignores any other rows.
			if (r[1].startsWith("60060006")) {
				// Column 0 is skipped; columns 1 to 7 hold item, revision, task number, date,
				// user, result and a last column that is null here.
				shown.add(String.join("|", Arrays.copyOfRange(r, 1, 8)));
			}
		}
		// The date shows without seconds and with the month unpadded, and the later failure is
		// listed before the earlier success.
		assertEquals(Arrays.asList("6006000612|A|T6006000612|2026-3-05 11:00|zhangsan|导入失败|null",
				"6006000611|A|T6006000611|2026-3-05 10:00|zhangsan|成功|null"), shown);
	}

	/** Ticks the given rows (and their 生产组织 when nsc) and presses the send button. */
	private static JTable send(boolean nsc, int... ticked) throws Exception {
		SendToERPDialog dialog = window(SendToERPDialog.class, "物料传递ERP");
		JTable table = find(dialog, JTable.class, t -> true).get(0);
		// The cells are set on the event thread, and invokeAndWait returns only after every tick
		// is in, before the button is pressed.
		SwingUtilities.invokeAndWait(() -> {
			for (int row : ticked) {
				table.setValueAt(true, row, 0);
				table.setValueAt(nsc, row, 4);
			}
		});
		click(dialog, "传递ERP");
		return table;
	}

	/**
	 * Reads this file's item records ordered by item id, each as item|revision|result.
	 */
	private static List<String> records() throws Exception {
		List<String> list = new ArrayList<>();
		try (Connection c = db(); ResultSet r = c.createStatement().executeQuery(
				"select ItemId, Rev_Id, ImpResult from connor_ERP_record where ItemId like '60060006%' order by ItemId")) {
			while (r.next()) {
				list.add(r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3));
			}
		}
		return list;
	}

	private static void insert(String item, String type, String user, String result, String date) throws Exception {
		// The revision is always 'A' and the task number is 'T' plus the item id;
		// Timestamp.valueOf needs the date as yyyy-[m]m-[d]d hh:mm:ss.
		sql("insert into connor_ERP_record (ItemId, TaskType, TaskNumber, ImpDate, UserName, Rev_Id, ImpResult) values (?,?,?,?,?,'A',?)",
				item, type, "T" + item, Timestamp.valueOf(date), user, result);
	}
}
