/*
 * Checks small helpers without running a command. These are the operation-number step, the
 * read-only sorted table builder and its resize rule, and the GridBag row and column helpers that
 * share one constraints object. A sample main that prints a check result and the two
 * licence-expiry holders are checked as well.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.ixvedex.erp.toolkit.TCPreferenceUitl;

import cn.com.origin.autocodemanager.common.encrypt.EncryptOperations;

/** The table, layout and numbering helpers, the check-result sample and the licence check. */
public class HelpersTest {
	@Test
	public void stdOpNumberCountsOnFromTheGivenNumber() {
		// The step is added and the result padded to at least three digits: 30 + 10 gives 040, and
		// 995 + 10 gives 1005 with nothing cut off.
		assertEquals("040", DBUtils.getStdOpNumber("030", 10));
		assertEquals("1005", DBUtils.getStdOpNumber("995", 10));
	}

	@Test
	public void tableIsSortedAndReadOnly() {
		JTable table = DBUtils.getjTable(null, null, new Object[] { "ID", "数量" }, new Object[][] { { "B", "2" }, { "A", "1" } });
		assertNotNull(table.getRowSorter());
		assertFalse(table.isCellEditable(0, 0));
		// With two columns the next column absorbs resizing; the ten-column table below has
		// autoresize switched off.
		assertEquals(JTable.AUTO_RESIZE_NEXT_COLUMN, table.getAutoResizeMode());
		// Ten null headers and zero rows are enough to switch the mode, so the switch follows the
		// column count, not the data.
		JTable wide = DBUtils.getjTable(null, null, new Object[10], new Object[0][10]);
		assertEquals(JTable.AUTO_RESIZE_OFF, wide.getAutoResizeMode());
		// a model handed in is the one shown
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "C", "3" } }, new Object[] { "ID", "数量" });
		// When a model is passed, the data argument may be null and the given model instance is
		// the one the table shows.
		assertSame(model, DBUtils.getjTable(null, model, new Object[] { "ID", "数量" }, null).getModel());
	}

	@Test
	public void rowsAndColumnsAdvanceTheSharedConstraints() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints s = new GridBagConstraints();
		JLabel first = new JLabel("a");
		JLabel second = new JLabel("b");
		// newRow puts first at column 0 of row 0; addCol then puts second at column 1 of the same
		// row with width 2, both through the same s.
		KUtil.newRow(panel, first, s, 1);
		KUtil.addCol(panel, second, s, 2, 1.0);
		// The constraints are read back from the layout because s itself is changed by each helper
		// call.
		GridBagConstraints c = ((GridBagLayout) panel.getLayout()).getConstraints(second);
		assertEquals(1, c.gridx);
		assertEquals(0, c.gridy);
		assertEquals(2, c.gridwidth);
	}

	@Test
	public void sampleCheckResultIsPrinted() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so the printed text can be searched; finally restores
		// System.out even if main throws.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			com.ixvedex.erp.materialquery.ViewStockOfERP.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString("UTF-8");
		assertTrue(printed, printed.contains("CAL1600A01") && printed.contains("15229504") && printed.contains("09015394"));
	}

	@Test
	public void licenceCheckStaysExpired() {
		// the check's own answer (expired) replaces whatever state the holder had
		TCPreferenceUitl.setWriteExpire(false);
		EncryptOperations.setLicenseExpire(false);
		// Both holders were set to not expired just before, so these true answers come from the
		// check itself.
		assertTrue(TCPreferenceUitl.isExpire());
		assertTrue(EncryptOperations.isLicenseExpire());
	}
}
