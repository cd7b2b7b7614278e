/*
 * Compares what a process consumes with the BOM it targets. executeOperation walks the process
 * structure in one BOM window and sums consumed lines per item revision into touliaoMap. It then
 * opens a second window on the target and sums its direct children into bomMap. compare turns both
 * maps into difference rows in difBomline, which the table shows and export reuses. Export only
 * queues TouliaoOperation with the chosen folder and those rows.
 */
package com.ixvedex.touliao;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * 投料检查：把工艺下各工序消耗(MEConsumed)的零件按版本汇总数量，与工艺目标(IMAN_METarget)的BOM比较，
 * 显示差异行，导出时选择文件夹并交给TouliaoOperation写入模板。
 */
public class TouliaoDialog extends AbstractAIFOperation {
	private TCSession session;
	private TCComponentItemRevision processRevision;
	private TCComponent meTarget;
	/**
	 * Insertion order keeps rows in the order revisions were first met. Keys are revisions, so
	 * several lines of one revision merge into one total.
	 */
	private Map<TCComponentItemRevision, BigDecimal> touliaoMap = new LinkedHashMap<TCComponentItemRevision, BigDecimal>();
	private Map<TCComponentItemRevision, BigDecimal> bomMap = new LinkedHashMap<TCComponentItemRevision, BigDecimal>();
	private List<String[]> difBomline = new ArrayList<String[]>();
	private String[] header = new String[] { "序号", "零组件ID", "版本", "名称", "BOM数量", "投料数量", "检查结果" };

	public TouliaoDialog(TCSession session, TCComponentItemRevision processRevision, TCComponent meTarget) {
		this.session = session;
		this.processRevision = processRevision;
		this.meTarget = meTarget;
	}

	@Override
	public void executeOperation() throws Exception {
		TCComponentBOMWindowType windowType = (TCComponentBOMWindowType) session.getTypeComponent("BOMWindow");
		TCComponentBOMWindow window = windowType.create(null);
		getTouliao(window.setWindowTopLine(null, processRevision, null, null));
		// Each window is closed as soon as it has been read; the target gets a fresh window of its
		// own.
		window.close();
		window = windowType.create(null);
		//目标BOM只比较直接子行，同一版本的数量累加
		for (AIFComponentContext context : window.setWindowTopLine(null, (TCComponentItemRevision) meTarget, null, null).getChildren()) {
			TCComponentBOMLine line = (TCComponentBOMLine) context.getComponent();
			add(bomMap, line.getItemRevision(), getQuantity(line));
		}
		window.close();
		compare();
		showDialog();
	}

	/** 递归工艺结构，记录消耗件(MEConsumed)的数量，消耗件之下不再展开 */
	private void getTouliao(TCComponentBOMLine line) throws TCException {
		for (AIFComponentContext context : line.getChildren()) {
			TCComponentBOMLine child = (TCComponentBOMLine) context.getComponent();
			if ("MEConsumed".equals(child.getStringProperty("bl_occ_type"))) {
				add(touliaoMap, child.getItemRevision(), getQuantity(child));
			} else {
				getTouliao(child);
			}
		}
	}

	//数量为空时按1计
	private BigDecimal getQuantity(TCComponentBOMLine line) throws TCException {
		String quantity = line.getStringProperty("bl_quantity");
		// A blank quantity counts as 1. Text that is not a number makes new BigDecimal throw,
		// which ends executeOperation.
		return quantity == null || quantity.trim().equals("") ? BigDecimal.ONE : new BigDecimal(quantity.trim());
	}

	private void add(Map<TCComponentItemRevision, BigDecimal> map, TCComponentItemRevision rev, BigDecimal quantity) {
		// Two lines of one revision with 2 and 1.5 leave 3.5.
		map.put(rev, map.containsKey(rev) ? map.get(rev).add(quantity) : quantity);
	}

	private void compare() throws TCException {
		for (TCComponentItemRevision rev : touliaoMap.keySet()) {
			if (!bomMap.containsKey(rev)) {
				addRow(rev, "", format(touliaoMap.get(rev)), "投料不在BOM中");
			} else if (bomMap.get(rev).compareTo(touliaoMap.get(rev)) != 0) {
				addRow(rev, format(bomMap.get(rev)), format(touliaoMap.get(rev)), "数量不一致");
			}
		}
		// This pass adds only revisions missing from the consumed side, because mismatches present
		// in both maps were handled above; each revision gets at most one row.
		for (TCComponentItemRevision rev : bomMap.keySet()) {
			if (!touliaoMap.containsKey(rev)) {
				addRow(rev, format(bomMap.get(rev)), "", "BOM中未投料");
			}
		}
	}

	private void addRow(TCComponentItemRevision rev, String bomQuantity, String touliaoQuantity, String result) throws TCException {
		// The sequence number is the row count so far plus 1.
		difBomline.add(new String[] { String.valueOf(difBomline.size() + 1), rev.getProperty("item_id"),
				rev.getProperty("item_revision_id"), rev.getProperty("object_name"), bomQuantity, touliaoQuantity, result });
	}

	private String format(BigDecimal quantity) {
		// 2.50 becomes 2.5. 100 becomes 1E+2 after stripping, and toPlainString turns it back into
		// 100.
		return quantity.stripTrailingZeros().toPlainString();
	}

	private void showDialog() {
		final JDialog dialog = new JDialog();
		dialog.setTitle("投料检查 " + processRevision.toString());
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The model copies the rows, so edits in the table do not reach difBomline, which is what
		// export writes.
		JTable table = new JTable(new DefaultTableModel(difBomline.toArray(new Object[0][]), header));
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(800, 300));
		JButton exportButton = new JButton("导出");
		exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setDialogTitle("选择导出文件夹");
				if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
					session.queueOperation(new TouliaoOperation(chooser.getSelectedFile(), difBomline));
				}
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(exportButton);
		buttonPanel.add(cancelButton);
		dialog.getContentPane().add(scrollPane, BorderLayout.CENTER);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		dialog.pack();
		// A null reference centres the dialog on the screen.
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
	}
}
