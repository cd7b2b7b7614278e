/*
 * Drives the new-route command. It lists the operations of the selected process revisions, checks
 * them against the ERP, sends them and records the result. The tests cover a full import and a
 * validation failure on an unknown department of the second of two processes. They also cover
 * unreleased operations, which stop one user and ask another whether to continue.
 */
package com.ixvedex.erp.ProcessImport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.Test;

import com.google.gson.JsonObject;
import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.ProcessAddTransferToERPDialog;
import com.ixvedex.erp.toolkit.IsContinueDialog;

import stub.JobTest;

public class ProcessAddTransferToERPTest extends JobTest {
	private static final String ADD = "com.ixvedex.erp.processAddTransfer";

	@Test
	public void importsReleasedRouteOfNewAssembly() throws Exception {
		// The table and the ERP show the process id 4004000401GY as assembly 4004000401.
		run(ADD, "4004000401GY/A");
		ProcessAddTransferToERPDialog dialog = window(ProcessAddTransferToERPDialog.class, "新增工艺路线");
		// Each row holds the assembly, operation number, description, department and two numeric
		// values; the first numeric value is sent as usage_rate_or_amount.
		assertEquals("[[4004000401, 10, 门体发泡, JG01, 1.5, 0.5], [4004000401, 20, 门封装配, ZP01, 2, 0]]",
				Arrays.deepToString(rows(find(dialog, JTable.class, t -> true).get(0))));
		click(dialog, "工艺路线导入验证");
		message("导入验证成功");
		click(dialog, "工艺路线导入ERP系统");
		message("导入成功");
		// get(1) is operation 20, so the ERP keeps the table's order.
		JsonObject line = erp.data().getAsJsonObject("routes").getAsJsonArray("4004000401").get(1).getAsJsonObject();
		assertEquals("20|ZP01|门封装配|2", line.get("operation_seq_num").getAsString() + "|" + line.get("department_code").getAsString()
				+ "|" + line.get("operation_description").getAsString() + "|" + line.get("usage_rate_or_amount").getAsString());
		assertEquals("成功|工艺路线|A", sql("select ImpResult || '|' || TaskType || '|' || Rev_Id from connor_ERP_record where ItemId = ?", "4004000401"));
		assertTrue(host.session.get("4004000401GY/A/form").getLogicalProperty("nhl8_ERPimpSucc"));
		// The import leaves a daemon thread running, and the test waits for it to end before
		// finishing.
		waitForThreadsToEnd("com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.ProcessAddTransferToERPOperation$Daemon");
	}

	/** The last of two processes has a single operation: its route must still carry its assembly. */
	@Test
	public void unknownDepartmentOfSecondProcessFailsValidation() throws Exception {
		run(ADD, "4004000401GY/A", "4004000402GY/A");
		click(window(ProcessAddTransferToERPDialog.class, "新增工艺路线"), "工艺路线导入验证");
		JEditorPane detail = find(window(ValidateFailDialog.class, "警告"), JEditorPane.class, p -> true).get(0);
		assertTrue(detail.getDocument().getText(0, detail.getDocument().getLength()).contains("4004000402 装配件已经存在,但QT99 部门不存在"));
	}

	@Test
	public void unreleasedOperationStopsOrdinaryUserAndAsksPrivilegedOne() throws Exception {
		// This user only gets the unreleased-object message, with no dialog to continue.
		host.session.setUser("lisi");
		run(ADD, "4004000403GY/A");
		message("GX0403-20/A-抽屉包装 对象未发布");
		host.session.setUser("zhangsan");
		run(ADD, "4004000403GY/A");
		// The other user may continue past the unreleased objects, but an operation then lacks a
		// department and the check refuses it.
		click(window(IsContinueDialog.class, "所选部分工艺/工序对象未发布"), "继续");
		click(window(ProcessAddTransferToERPDialog.class, "新增工艺路线"), "工艺路线导入验证");
		message("部门(设备)不能为空！");
	}
}
