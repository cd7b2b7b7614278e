/*
 * Reads the first-level BOM of each selected assembly, given either as an item revision or as a
 * BOM line. It fills three structures that the dialogs share through the protected fields: the
 * revisions, a map from item_id to parallel lists of child id, quantity and operation, and
 * five-column table rows. checkTarget then sets the add or change dialog as the runnable. Any bad
 * target, empty BOM or TC error posts a message, stops, and sets no runnable.
 */
package com.ixvedex.erp.BomImport;

import com.ixvedex.erp.BomAddTransferToERP.BomAddTransferDialog;
import com.ixvedex.erp.BomChgTransferToERP.BomChgTransferDialog;
import com.ixvedex.erp.toolkit.AimType;
import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 读取所选装配件（零组件版本或BOM行）的单层BOM，生成BOM传递对话框所需的数据：
 * 版本列表、装配件 -> {item_name, item_quantity, operation_seq_num} 以及按装配件排列的表格行
 * （组织ID, 装配件编码, 子件编码, 工序序号, 数量）。
 */
public class BomTransferCommand extends AbstractAIFCommand {

	protected TCSession session;
	protected AbstractAIFUIApplication application;
	/**
	 * One revision per target, in selection order.
	 */
	protected List<TCComponentItemRevision> listItemRevisions = new ArrayList<TCComponentItemRevision>();
	/**
	 * The key is the item_id. If two targets share an item_id, the later entry replaces the
	 * earlier one while the rows of both are still appended to data.
	 */
	protected Map<String, Map<String, List<String>>> map = new LinkedHashMap<String, Map<String, List<String>>>();
	/**
	 * Each child line gives one row: organisation ID, assembly text, child text, operation number
	 * and quantity.
	 */
	protected Vector<Vector<Object>> data = new Vector<Vector<Object>>();

	public BomTransferCommand(TCSession session, AbstractAIFUIApplication app) {
		this.session = session;
		this.application = app;
	}

	/**
	 * 出错时只提示，不设置对话框，执行命令不显示任何内容
	 */
	public void checkTarget(AimType aimType) {
		// With an empty selection the command shows only this warning and gets no runnable.
		InterfaceAIFComponent[] targets = application.getTargetComponents();
		if (targets.length == 0) {
			MessageBox.post(application.getDesktop().getShell(), "请选择要传递的装配件！", "警告", 4);
			return;
		}
		try {
			// A bad target found partway through returns after earlier targets have already filled
			// the fields, and still no dialog is set.
			for (InterfaceAIFComponent target : targets) {
				TCComponentBOMLine topLine;
				TCComponentItemRevision revision;
				if (target instanceof TCComponentBOMLine) {
					topLine = (TCComponentBOMLine) target;
					revision = topLine.getItemRevision();
				} else if (target instanceof TCComponentItemRevision) {
					revision = (TCComponentItemRevision) target;
					// For a revision, a top line is built through UtilApi so that its children can
					// be read the same way as a selected line's.
					topLine = UtilApi.getNewBOMLine(session, revision, null);
				} else {
					MessageBox.post(application.getDesktop().getShell(), target + " 不是零组件版本或BOM行！", "警告", 4);
					return;
				}
				// Only the direct children are read, so deeper levels are not transferred.
				AIFComponentContext[] children = topLine.getChildren();
				if (children.length == 0) {
					MessageBox.post(application.getDesktop().getShell(), revision + " 没有BOM结构！", "警告", 4);
					return;
				}
				// 同一装配件的各行相邻且装配件文本相同，对话框按文本分组
				String assembly = topLine.toString();
				List<String> names = new ArrayList<String>();
				List<String> quantities = new ArrayList<String>();
				List<String> operations = new ArrayList<String>();
				for (AIFComponentContext child : children) {
					TCComponentBOMLine line = (TCComponentBOMLine) child.getComponent();
					// 数量为空时按1计
					String quantity = line.getProperty("bl_quantity");
					// Example: a blank bl_quantity is stored as "1" in both the quantity list and
					// the table row.
					if (quantity.trim().equals("")) {
						quantity = "1";
					}
					String operation = line.getProperty("bl_sequence_no");
					names.add(line.getProperty("bl_item_item_id"));
					quantities.add(quantity);
					operations.add(operation);

					Vector<Object> row = new Vector<Object>();
					// The organisation ID column always holds "2".
					row.add("2");
					row.add(assembly);
					// The child's display text goes into the table; the change dialog later takes
					// the text before the first slash as the child code.
					row.add(line.toString());
					row.add(operation);
					row.add(quantity);
					data.add(row);
				}
				Map<String, List<String>> lines = new HashMap<String, List<String>>();
				lines.put("item_name", names);
				lines.put("item_quantity", quantities);
				lines.put("operation_seq_num", operations);
				// The map is keyed by item_id, while the table rows carry the top line's display
				// text.
				map.put(revision.getProperty("item_id"), lines);
				listItemRevisions.add(revision);
			}
		} catch (TCException e) {
			e.printStackTrace();
			MessageBox.post(e);
			return;
		}

		// An AimType other than add or chg sets no dialog.
		switch (aimType) {
		case add:
			setRunnable(new BomAddTransferDialog(session, application, listItemRevisions, map, data));
			break;
		case chg:
			setRunnable(new BomChgTransferDialog(session, application, listItemRevisions, map, data));
			break;
		}
	}
}
