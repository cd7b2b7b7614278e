/*
 * Runs the feeding-check command on a process revision and compares the difference table with the
 * expected rows. It then exports that table to a workbook, reads the cells back and compares them
 * with the same rows. A second test runs the command on a task and checks that a revision that is
 * not a product or part process is refused with a message.
 */
package com.ixvedex.touliao;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.JobTest;

public class TouliaoTest extends JobTest {
	private static final String TOULIAO = "com.ixvedex.touliao.touliao";
	// 门体组件: BOM 3, fed 2; 螺钉: BOM 2, fed 1 + 1 (empty quantity) in two operations; 密封胶 fed, not in the BOM;
	// 保温棉: BOM 0.3, fed 0.1 + 0.2, no row
	private static final String[][] DIFF = {
			{ "1", "7100000111", "A", "门体组件", "3", "2", "数量不一致" },
			{ "2", "7100000113", "A", "密封胶", "", "0.5", "投料不在BOM中" } };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsAndExportsTheDifferences() throws Exception {
		run(TOULIAO, "7100000201/A>");
		JDialog dialog = window(JDialog.class, "投料检查 7100000201/A");
		assertEquals(Arrays.deepToString(DIFF), Arrays.deepToString(rows(find(dialog, JTable.class, t -> true).get(0))));

		File folder = tmp.newFolder("touliao");
		// invokeLater lets the test go on while the click handler is still running, so it can find
		// and answer the chooser that the click opens.
		SwingUtilities.invokeLater(() -> find(dialog, javax.swing.AbstractButton.class, b -> "导出".equals(b.getText())).get(0).doClick());
		JFileChooser chooser = waitFor(() -> find(window(JDialog.class, "选择导出文件夹"), JFileChooser.class, c -> true).get(0), "chooser");
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		message("导出投料检查结果成功");
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(new File(folder, "投料检查结果.xlsx")))) {
			XSSFSheet sheet = wb.getSheetAt(0);
			// getLastRowNum is zero-based, hence the +1. Row 0 is the header, which is dropped
			// when the rows are compared.
			String[][] saved = new String[sheet.getLastRowNum() + 1][7];
			for (int r = 0; r < saved.length; r++) {
				for (int c = 0; c < 7; c++) {
					// DataFormatter gives an empty string for a missing cell, which matches the
					// empty BOM quantity of 密封胶.
					saved[r][c] = new DataFormatter().formatCellValue(sheet.getRow(r).getCell(c));
				}
			}
			assertEquals(Arrays.deepToString(DIFF), Arrays.deepToString(Arrays.copyOfRange(saved, 1, saved.length)));
		}
	}

	@Test
	public void taskOpensOneCheckPerProcessAndOtherRevisionsAreRefused() throws Exception {
		// The task holds two processes, so two dialogs open, one per process.
		run(TOULIAO, "uid:task-touliao");
		window(JDialog.class, "投料检查 7100000201/A");
		JDialog door = window(JDialog.class, "投料检查 7100000202/A");
		// In the second process, the screw with BOM quantity 4 was not fed at all.
		assertEquals("[[1, 7100000112, A, 螺钉M4, 4, , BOM中未投料]]", Arrays.deepToString(rows(find(door, JTable.class, t -> true).get(0))));
		run(TOULIAO, "7100000101/A");
		message("请选择正确的产品或零组件工艺");
	}
}
