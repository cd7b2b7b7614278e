/*
 * Exercises the three BOM comparison commands against the JobTest host. Each test runs a command
 * on host selections (top lines written with a trailing >) and drives its dialog where there is
 * one. It then checks the source-only, target-only and quantity-difference views and verifies that
 * clicking a one-sided row selects the matching line on the host. tables reads the views in order,
 * and clickRow performs a row click on the Swing event thread.
 */
package com.ixvedex.bomCompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import stub.JobTest;

public class BomCompareTest extends JobTest {

	@Test
	public void comparesAllPartsOfTwoLines() throws Exception {
		run("com.ixvedex.bomCompare.sjdb", "8100000101/A>");
		CXGYWLDialog dialog = window(CXGYWLDialog.class, "对比关联");
		click(dialog, "添加");
		// Adding while the selection is of the same kind as the source is refused; the test then
		// selects the other top line and adds it.
		message("请勿选择同类型关联对象");
		host.select("8100000102/A>");
		click(dialog, "添加");
		click(dialog, "确定");
		// The lists are in view order: source-only, target-only, then quantity difference. Cells
		// are joined by "|". In the last row, 6.0 is the source quantity and 8 the target
		// quantity.
		JTable table = tables(window(CXGYFrame.class, "对比结果"),
				Arrays.asList("1|8100000101|冷藏柜SC-200|1", "2|8100000113|层架|3"),
				Arrays.asList("1|8100000102|冷藏柜SC-200总装|1", "2|8100000114|灯板|1"),
				Arrays.asList("1|8100000112|螺钉M5|6.0|8100000112|螺钉M5|8"));
		// Switches back to the source-only view, because tables leaves the difference view shown.
		click(table.getTopLevelAncestor(), "源对象独有数据");
		// the source top is the first row of the host's tree table
		clickRow(table, 0);
		assertSame(host.find("8100000101/A>"), host.application.getTargetComponent());
		clickRow(table, 1);
		assertSame(host.find("8100000101/A>8100000113"), host.application.getTargetComponent());
	}

	@Test
	public void comparesOrderBomWithOrderProcess() throws Exception {
		// A child line is not an order BOM or order process, so the first run only posts the
		// refusal.
		run("com.ixvedex.bomCompare.ddgy", "8200000101/A>8200000113");
		message("请选择订单BOM或订单工艺！");
		run("com.ixvedex.bomCompare.ddgy", "8200000101/A>");
		DDGYDialog dialog = window(DDGYDialog.class, "对比关联");
		host.select("8200000201/A>");
		click(dialog, "添加");
		click(dialog, "确定");
		// the order compressor 8200000131 matches the consumed 8200000111 by its material number
		JTable table = tables(window(DDGYFrame.class, "对比结果"),
				Arrays.asList("1|8200000113|门封条|2"),
				Arrays.asList("1|8200000114|密封胶|0.5"),
				Arrays.asList("1|8200000112|螺钉M6|6|8200000112|螺钉M6|4.0"));
		click(table.getTopLevelAncestor(), "目标对象独有数据");
		clickRow(table, 0);
		assertSame(host.find("8200000201/A>8200000212>8200000114"), host.application.getTargetComponent());
	}

	@Test
	public void comparesRefrigeratorWithConsumedMaterial() throws Exception {
		run("com.ixvedex.bomCompare.wl", "8300000101/A>");
		message("请在结构管理器或制造工艺规划器中选中冰箱及另一个BOMLine对象！");
		// The second run passes two selections, the pair this command needs.
		run("com.ixvedex.bomCompare.wl", "8300000101/A>", "8300000201/A>");
		// the parts below the consumed assembly 8300000111 are not listed
		JTable table = tables(window(WLFrame.class, "对比结果"),
				Arrays.asList("1|8300000114|铭牌|1"),
				Arrays.asList("1|8300000115|包装箱|1"),
				Arrays.asList("1|8300000113|发泡料|2.5|8300000113|发泡料|2.0"));
		clickRow(table, 0);
		assertSame(host.find("8300000101/A>8300000113"), host.application.getTargetComponent());
	}

	@Test
	public void locatesLinesWhoseItemIdHasAHyphen() throws Exception {
		run("com.ixvedex.bomCompare.sjdb", "8100000103/A>");
		CXGYWLDialog dialog = window(CXGYWLDialog.class, "对比关联");
		host.select("8100000102/A>");
		click(dialog, "添加");
		click(dialog, "确定");
		// The one-sided row holding the hyphenated item id must still locate its line; it is row 1
		// here and row 0 for the other two commands.
		locate(window(CXGYFrame.class, "对比结果"), 1, "8100000103/A>8100000121-01");
		run("com.ixvedex.bomCompare.ddgy", "8200000102/A>");
		DDGYDialog ddgy = window(DDGYDialog.class, "对比关联");
		host.select("8200000201/A>");
		click(ddgy, "添加");
		click(ddgy, "确定");
		locate(window(DDGYFrame.class, "对比结果"), 0, "8200000102/A>8200000121-01");
		run("com.ixvedex.bomCompare.wl", "8300000102/A>", "8300000201/A>");
		locate(window(WLFrame.class, "对比结果"), 0, "8300000102/A>8300000131-01");
	}

	/** Clicks the row of the source-only view and checks that the desktop selects the line. */
	private void locate(Window frame, int row, String line) throws Exception {
		// Waits until some table has more rows than the index, since the result frame may fill in
		// after it appears.
		JTable table = waitFor(() -> find(frame, JTable.class, t -> t.getRowCount() > row).get(0), "row " + row);
		clickRow(table, row);
		assertSame(host.find(line), host.application.getTargetComponent());
	}

	/** Checks the three views in turn and leaves the quantity difference view shown. */
	@SafeVarargs
	private static JTable tables(Window frame, List<String>... views) throws Exception {
		// One table serves all three views; the buttons swap its contents, so the same instance is
		// read each time.
		JTable table = find(frame, JTable.class, t -> true).get(0);
		String[] buttons = { "源对象独有数据", "目标对象独有数据", "数量差异数据" };
		for (int i = 0; i < 3; i++) {
			// the window shows the button and the table laid out, not just their models
			String button = buttons[i];
			// A copy of the label is taken because the lambda needs an effectively final value.
			waitFor(() -> !find(frame, JButton.class, b -> b.getText().equals(button) && b.isShowing() && b.getWidth() > 0).isEmpty()
					&& table.isShowing() && table.getWidth() > 0, button + " showing");
			click(frame, buttons[i]);
			List<String> rows = new ArrayList<>();
			for (String[] r : rows(table)) {
				rows.add(String.join("|", r));
			}
			// The view's button label is the failure message, so a mismatch names the view.
			assertEquals(buttons[i], views[i], rows);
		}
		return table;
	}

	private static void clickRow(JTable table, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(row, row);
			// Selects the row first, then dispatches a single click at (0,0), because selecting
			// alone is not a click.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
	}
}
