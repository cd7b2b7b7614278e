/*
 * Drives the BOM change command against the stub host session and ERP. The add command first puts
 * a BOM in the ERP. The change command then compares the item's current structure with the ERP's
 * BOM, tags each row as unchanged, modified, added or deleted, and replaces the ERP's BOM with the
 * current lines. Other tests show that a BOM the ERP lacks is refused with the send button
 * disabled. They also show that a failure to flag the revision's form brings the open-bypass count
 * back to zero.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.Test;

import com.ixvedex.erp.BomAddTransferToERP.BomAddTransferDialog;
import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItemRevision;

import stub.JobTest;

public class BomChgTransferTest extends JobTest {
	private static final String BOM_CHG = "com.ixvedex.erp.bomChgTransfer";

	@Test
	public void comparesChangedBomAndReplacesErpBom() throws Exception {
		// the new BOM goes to the ERP first
		run("com.ixvedex.erp.bomAddTransfer", "3003000311/A");
		BomAddTransferDialog add = window(BomAddTransferDialog.class, "新增BOM");
		click(add, "BOM导入验证");
		message("导入验证成功").dispose();
		click(add, "BOM导入ERP系统");
		message("导入成功!").dispose();

		// unchanged: nothing to import
		run(BOM_CHG, "3003000311/A");
		BomChgTransferDialog dialog = window(BomChgTransferDialog.class, "变更BOM");
		click(dialog, "BOM导入验证");
		message("与ERP中的BOM一致，无需导入！").dispose();
		// Rows are joined with '|' as level, assembly code, component, operation number, quantity
		// and change tag; the assembly column carries no revision here.
		String a = "2|3003000311|";
		assertEquals("[" + a + "1001000101|010|1|未改, " + a + "1001000102|020|1|未改, " + a + "2002000201|030|2.5|未改]",
				rows(dialog).toString());
		// With nothing changed the send button stays disabled, so an unchanged BOM cannot be sent
		// again.
		assertFalse(find(dialog, AbstractButton.class, b -> "BOM导入ERP系统".equals(b.getText())).get(0).isEnabled());
		dialog.dispose();

		// one quantity changed, one component added, one removed
		TCComponentItemRevision rev = (TCComponentItemRevision) host.session.get("3003000311/A");
		// The quantity of occurrence 2 (2002000201) is changed before occurrence 0 (1001000101) is
		// removed, so index 2 still points at the third line.
		rev.occurrences.get(2).put("bl_quantity", "3");
		rev.occurrences.remove(0);
		Map<String, String> occ = new HashMap<String, String>();
		occ.put("uid", "1001000103/A");
		occ.put("bl_quantity", "2");
		occ.put("bl_sequence_no", "020");
		// The new component 1001000103 on operation 020 with quantity 2 is appended, so it is
		// listed after the existing lines.
		rev.occurrences.add(occ);
		TCComponent form = host.session.get("3003000311/A/form");
		// The flag is cleared so that the final assertTrue proves the change import sets it again.
		form.setLogicalProperty("nhl8_BOMimpSucc", false);
		run(BOM_CHG, "3003000311/A");
		dialog = window(BomChgTransferDialog.class, "变更BOM");
		click(dialog, "BOM导入验证");
		message("导入验证成功").dispose();
		// Current lines come first in their occurrence order and are followed by ERP lines no
		// longer present, which are tagged deleted.
		assertEquals("[" + a + "1001000102|020|1|未改, " + a + "2002000201|030|3|修改, " + a + "1001000103|020|2|新增, "
				+ a + "1001000101|010|1|删除]", rows(dialog).toString());
		click(dialog, "BOM导入ERP系统");
		message("导入成功!");
		// The ERP's BOM is replaced by the three current lines only; the deleted component is not
		// sent.
		assertEquals("[{\"item\":\"1001000102\",\"operation_seq_num\":\"020\",\"quantity\":\"1\"},"
				+ "{\"item\":\"2002000201\",\"operation_seq_num\":\"030\",\"quantity\":\"3\"},"
				+ "{\"item\":\"1001000103\",\"operation_seq_num\":\"020\",\"quantity\":\"2\"}]",
				erp.data().getAsJsonObject("boms").get("3003000311").toString());
		// Two success records exist: one from the add import above and one from this change
		// import.
		assertEquals("2", sql("select count(*) from connor_ERP_record where ItemId = '3003000311' and TaskType = 'PBOM' and ImpResult = '成功'"));
		assertTrue(form.getLogicalProperty("nhl8_BOMimpSucc"));
	}

	@Test
	public void refusesBomTheErpDoesNotHold() throws Exception {
		run(BOM_CHG, "3003000312/A");
		BomChgTransferDialog dialog = window(BomChgTransferDialog.class, "变更BOM");
		click(dialog, "BOM导入验证");
		JEditorPane detail = find(window(ValidateFailDialog.class, "警告"), JEditorPane.class, p -> true).get(0);
		// The message names the assembly, then the component.
		assertTrue(detail.getDocument().getText(0, detail.getDocument().getLength()).contains("3003000312 9009000901 ERP中不存在该装配件的BOM"));
		assertFalse(find(dialog, AbstractButton.class, b -> "BOM导入ERP系统".equals(b.getText())).get(0).isEnabled());
	}

	@Test
	public void closesTheBypassWhenTheFormCannotBeFlagged() throws Exception {
		// 3003002402/A has no form to flag once the ERP has taken the changed BOM
		run(BOM_CHG, "3003002402/A");
		BomChgTransferDialog dialog = window(BomChgTransferDialog.class, "变更BOM");
		click(dialog, "BOM导入验证");
		message("导入验证成功").dispose();
		click(dialog, "BOM导入ERP系统");
		message("导入失败！");
		// The import fails at the flagging step, yet the open-bypass counter must be back at zero.
		assertEquals(0, openByPasses.get());
	}

	/**
	 * Flattens the dialog's first JTable into one '|'-joined string per row, using the
	 * rows(JTable) overload from JobTest.
	 */
	private static List<String> rows(BomChgTransferDialog dialog) {
		List<String> list = new ArrayList<String>();
		for (String[] r : rows(find(dialog, JTable.class, t -> true).get(0))) {
			list.add(String.join("|", r));
		}
		return list;
	}
}
