/*
 * Seeds the import-record table with four rows, opens the search dialog through its command and
 * narrows the query step by step, checking the table rows and the messages shown. The filters set
 * in the dialog persist between clicks of 查询, so each step adds to the one before: first the user,
 * then the result, then the type, and last a blank user.
 */
package com.ixvedex.erp.searchImpResult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import stub.JobTest;

public class SearchImpResultTest extends JobTest {
	private static final long DAY = 24 * 3600 * 1000L;

	@Test
	public void listsTheUsersRecordsInTheRangeAndFilters() throws Exception {
		// Truncated to whole minutes, so each inserted time has no seconds or milliseconds left
		// over when the expected minute-precision date string is built from it.
		long now = System.currentTimeMillis() / 60000 * 60000;
		insert("REC-A", "基础物料", "task-1", now - 2 * DAY, "searchuser", "成功");
		insert("REC-B", "PBOM", "task-2", now - DAY, "searchuser", "错误");
		insert("REC-C", "PBOM", "task-3", now - 40 * DAY, "searchuser", "成功"); // before the default range
		// Same time as REC-B but another user, so the user filter alone keeps it out.
		insert("REC-D", "PBOM", "task-4", now - DAY, "otheruser", "成功");
		run("com.ixvedex.erp.searchImpResult");
		SearchImpResultDialog dialog = window(SearchImpResultDialog.class, "ERP导入任务记录");
		JTable table = find(dialog, JTable.class, t -> true).get(0);
		List<JTextField> fields = find(dialog, JTextField.class, f -> true);
		List<JComboBox> boxes = find(dialog, JComboBox.class, b -> true);
		SwingUtilities.invokeAndWait(() -> fields.get(0).setText("searchuser"));
		click(dialog, "查询");
		// REC-C falls before the default range and REC-D belongs to otheruser, which leaves REC-A
		// and REC-B.
		waitFor(() -> table.getRowCount() == 2, "two records");
		String day = new SimpleDateFormat("yyyy-M-dd HH:mm").format(now - 2 * DAY);
		// The columns are a row number, the record's fields in insert order, a column shown as
		// "null", and the revision 'A' that insert fixes. The older record is expected first.
		assertArrayEquals(new String[] { "1", "REC-A", "基础物料", "task-1", day, "searchuser", "成功", "null", "A" }, rows(table)[0]);
		assertEquals("REC-B", rows(table)[1][1]);

		// Adding the result filter 成功 drops REC-B, whose result is 错误.
		SwingUtilities.invokeAndWait(() -> boxes.get(1).setSelectedItem("成功"));
		click(dialog, "查询");
		waitFor(() -> table.getRowCount() == 1, "one record");
		assertEquals("REC-A", rows(table)[0][1]);

		// With the user and 成功 still set, type PBOM matches nothing, since REC-A is 基础物料. The
		// dialog reports that before the table empties.
		SwingUtilities.invokeAndWait(() -> boxes.get(0).setSelectedItem("PBOM"));
		click(dialog, "查询");
		message("未找到符合条件的导入记录！");
		waitFor(() -> table.getRowCount() == 0, "no record");

		// A user field holding only a space is refused as unfilled.
		SwingUtilities.invokeAndWait(() -> fields.get(0).setText(" "));
		click(dialog, "查询");
		message("请填写导入人");
	}

	/**
	 * Rev_Id is fixed to 'A' in the statement. The other six values bind in order, with the time
	 * passed as a Timestamp.
	 */
	private static void insert(String item, String type, String task, long time, String user, String result) throws Exception {
		sql("insert into connor_ERP_record (ItemId,TaskType,TaskNumber,ImpDate,UserName,Rev_Id,ImpResult) values(?,?,?,?,?,'A',?)",
				item, type, task, new Timestamp(time), user, result);
	}
}
