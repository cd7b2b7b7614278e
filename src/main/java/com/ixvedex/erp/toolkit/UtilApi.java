package com.ixvedex.erp.toolkit;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**********************************************************
 * Shared helpers of the ERP dialogs, XML writers and commands.
 *
 **********************************************************/
public class UtilApi {

	/**
	 * 按表头和内容自适应列宽
	 * @return 所有列宽之和
	 */
	public static int FitTableColumns(JTable table) {
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		int totalWidth = 0;
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			Component header = table.getTableHeader().getDefaultRenderer()
					.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
			int width = header.getPreferredSize().width;
			for (int row = 0; row < table.getRowCount(); row++) {
				Component cell = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, cell.getPreferredSize().width);
			}
			width += table.getIntercellSpacing().width + 10;
			column.setPreferredWidth(width);
			totalWidth += width;
		}
		return totalWidth;
	}

	/**
	 * 当前时间，写入交换文件的time属性
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 打开版本的BOM窗口，返回顶层BOM行
	 */
	public static TCComponentBOMLine getNewBOMLine(TCSession session, TCComponentItemRevision revision, TCComponent revisionRule)
			throws TCException {
		TCComponentBOMWindowType windowType = (TCComponentBOMWindowType) session.getTypeComponent("BOMWindow");
		TCComponentBOMWindow window = windowType.create(revisionRule);
		return window.setWindowTopLine(revision.getItem(), revision, null, null);
	}
}
