package com.ixvedex.erp.BomAddTransferToERP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.Test;

import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.util.MessageBox;

import stub.JobTest;

public class BomAddTransferTest extends JobTest {
	private static final String BOM_ADD = "com.ixvedex.erp.bomAddTransfer";

	@Test
	public void checksImportsAndFlagsNewBom() throws Exception {
		run(BOM_ADD, "3003000311/A>");
		BomAddTransferDialog dialog = window(BomAddTransferDialog.class, "新增BOM");
		List<String> rows = new ArrayList<String>();
		for (String[] r : rows(find(dialog, JTable.class, t -> true).get(0))) {
			rows.add(String.join("|", r));
		}
		String a = "2|3003000311/A-冰箱总成BCD-300|";
		assertEquals(Arrays.asList(a + "1001000101/A-压缩机NC-120|010|1", a + "1001000102/A-冷凝器LN-35|020|1",
				a + "2002000201/A-铜管Φ9.52|030|2.5"), rows);
		click(dialog, "BOM导入验证");
		message("导入验证成功，可以执行导入操作！");
		click(dialog, "BOM导入ERP系统");
		message("导入成功!");
		waitForThreadsToEnd("com.ixvedex.erp.BomAddTransferToERP.BomAddTransferOperation$Daemon");
		assertEquals("[{\"item\":\"1001000101\",\"quantity\":\"1\",\"operation_seq_num\":\"010\"},"
				+ "{\"item\":\"1001000102\",\"quantity\":\"1\",\"operation_seq_num\":\"020\"},"
				+ "{\"item\":\"2002000201\",\"quantity\":\"2.5\",\"operation_seq_num\":\"030\"}]",
				erp.data().getAsJsonObject("boms").get("3003000311").toString());
		assertEquals("PBOM|A|成功", sql("select TaskType || '|' || Rev_Id || '|' || ImpResult from connor_ERP_record where ItemId = '3003000311'"));
		TCComponent form = host.session.get("3003000311/A/form");
		assertTrue(form.getLogicalProperty("nhl8_BOMimpSucc"));

		// a second check finds the BOM in the ERP: warning, and the form is flagged again
		form.setLogicalProperty("nhl8_BOMimpSucc", false);
		run(BOM_ADD, "3003000311/A");
		click(window(BomAddTransferDialog.class, "新增BOM"), "BOM导入验证");
		message("工艺BOM已经存在，不可重复导入");
		assertTrue(form.getLogicalProperty("nhl8_BOMimpSucc"));
	}

	@Test
	public void refusesUnknownComponentAndBlankOperation() throws Exception {
		// the last assembly has a single line: it must still be sent with its assembly code
		run(BOM_ADD, "3003000311/A", "3003000312/A");
		BomAddTransferDialog dialog = window(BomAddTransferDialog.class, "新增BOM");
		click(dialog, "BOM导入验证");
		JEditorPane detail = find(window(ValidateFailDialog.class, "警告"), JEditorPane.class, p -> true).get(0);
		assertTrue(detail.getDocument().getText(0, detail.getDocument().getLength()).contains("9009000901 对象在生产组织中不存在"));
		assertFalse(find(dialog, AbstractButton.class, b -> "BOM导入ERP系统".equals(b.getText())).get(0).isEnabled());
		dialog.dispose();

		run(BOM_ADD, "3003000313/A");
		click(window(BomAddTransferDialog.class, "新增BOM"), "BOM导入验证");
		message("工序序号不能为空！");
	}

	@Test
	public void showsFailuresAndClosesTheBypass() throws Exception {
		// the ERP cannot be reached: the check says so
		TCPreferenceService prefs = host.session.getPreferenceService();
		String[] url = prefs.getStringArray(4, "connor_tc_to_erp_url");
		prefs.setStringArray(4, "connor_tc_to_erp_url", new String[] { "url=http://localhost:1/erp", url[1] });
		run(BOM_ADD, "3003002403/A", "3003002401/B");
		BomAddTransferDialog dialog = window(BomAddTransferDialog.class, "新增BOM");
		click(dialog, "BOM导入验证");
		window(MessageBox.class, "验证出现错误").dispose();
		prefs.setStringArray(4, "connor_tc_to_erp_url", url);
		click(dialog, "BOM导入验证");
		message("导入验证成功").dispose();
		// 3003002401/B is not matched by its text (its name holds a space): it goes without a
		// version, not with 3003002403's; its revision can't then be found to flag, and the
		// bypass is closed
		click(dialog, "BOM导入ERP系统");
		message("导入失败！");
		assertEquals("", sql("select Rev_Id from connor_ERP_record where ItemId = '3003002401'"));
		assertEquals(0, openByPasses.get());

		// the ERP holds 3003002402's BOM, and its revision has no form to flag
		dialog.dispose();
		run(BOM_ADD, "3003002402/A");
		try {
			click(window(BomAddTransferDialog.class, "新增BOM"), "BOM导入验证");
		} catch (InvocationTargetException e) {
			// the missing form ends the check
		}
		assertEquals(0, openByPasses.get());
	}
}
