/*
 * Static helpers with no shared state. One group reads connor_ERP_record through DBUtils into
 * numbered rows with a formatted date column. getTaskItemAddResult builds its query, then sizes a
 * read-only log dialog with FitTableColumns. The others give a timestamp string and open a BOM
 * window on a revision.
 */
package com.ixvedex.erp.toolkit;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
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
		// Auto-resize must be off, or the table would override the preferred widths set below to
		// fit the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		int totalWidth = 0;
		for (int col = 0; col < table.getColumnCount(); col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			// Row -1 marks the header when asking the header renderer for its component.
			Component header = table.getTableHeader().getDefaultRenderer()
					.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
			int width = header.getPreferredSize().width;
			for (int row = 0; row < table.getRowCount(); row++) {
				Component cell = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				width = Math.max(width, cell.getPreferredSize().width);
			}
			// Adds intercell spacing plus 10 px of padding. A widest cell of 80 px with spacing 1
			// gives 91.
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
	 * 打开版本的BOM窗口，返回顶层BOM行；打开失败时返回null
	 */
	public static TCComponentBOMLine getNewBOMLine(TCSession session, TCComponentItemRevision revision, TCComponent revisionRule) {
		try {
			TCComponentBOMWindowType windowType = (TCComponentBOMWindowType) session.getTypeComponent("BOMWindow");
			TCComponentBOMWindow window = windowType.create(revisionRule);
			// The window is left open because the returned top line belongs to it.
			return window.setWindowTopLine(revision.getItem(), revision, null, null);
		} catch (TCException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在标题为title的对话框中列出fileType类任务（item为基础物料）的ERP导入记录，最新的在前
	 * @param onlyCurrentUser 为true时只列出当前用户导入的记录
	 * @param impResult 导入结果，null时不限
	 * @param itemId 导入对象编码的前缀，""时不限
	 */
	public static void getTaskItemAddResult(AbstractAIFUIApplication app, TCSession session, FileType fileType, String title,
			boolean onlyCurrentUser, String impResult, String itemId) {
		// item, bom and route map to the TaskType labels stored in the table; any other FileType
		// is looked up by its enum name.
		String taskType = fileType == FileType.item ? "基础物料" : fileType == FileType.bom ? "PBOM" : fileType == FileType.route ? "工艺路线" : fileType.name();
		String sql = "select ItemId,Rev_Id,TaskNumber,ImpDate,UserName,ImpResult,ErrorInfo from connor_ERP_record where TaskType = ? and ItemId like ?";
		List<String> params = new ArrayList<String>();
		params.add(taskType);
		// The trailing % makes this a prefix match, so "" matches every ItemId. A % or _ inside
		// itemId also acts as a wildcard.
		params.add(itemId + "%");
		List<Object[]> rows;
		try {
			if (onlyCurrentUser) {
				sql += " and UserName = ?";
				params.add(session.getUser().getProperty("user_id"));
			}
			if (impResult != null) {
				sql += " and ImpResult = ?";
				params.add(impResult);
			}
			// Newest first. Column 4 is ImpDate in this select too, so it is formatted as a date.
			rows = queryRecords(session, sql + " order by ImpDate desc, TaskNumber desc", params, 4);
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(app.getDesktop().getShell(), "查询导入结果失败：" + e.getMessage(), "错误", 1);
			return;
		}
		String[] columns = { "序号", "导入对象", "对象版本", "任务号", "导入时间", "导入人", "导入结果", "错误信息" };
		// Each row already starts with the sequence number, so seven selected columns fill these
		// eight headers. Cells are not editable.
		JTable table = new JTable(new DefaultTableModel(rows.toArray(new Object[0][]), columns) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		AbstractAIFDialog dialog = new AbstractAIFDialog(app.getDesktop(), title, false);
		dialog.getContentPane().add(new JScrollPane(table));
		// The width is the fitted column total plus 40 for the frame and scroll bar; the height is
		// fixed at 400.
		dialog.setSize(FitTableColumns(table) + 40, 400);
		dialog.centerToScreen();
		dialog.setVisible(true);
	}

	/**
	 * 执行connor_ERP_record的参数化查询，每行前加序号；第dateColumn列（ImpDate）按写入记录时的格式yyyy-M-dd HH:mm
	 * （SQL中的to_date(?,'yyyy-fmmm-dd hh24:mi')）显示，为空时为""
	 */
	public static List<Object[]> queryRecords(TCSession session, String sql, List<String> params, int dateColumn) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		// Month without padding and day with padding, matching the fm month of the to_date masks
		// used in the queries.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-M-dd HH:mm");
		// Try-with-resources closes the statement and the connection even when the query throws;
		// closing the statement also closes its ResultSet.
		try (Connection con = DBUtils.ConnectionFun(session); PreparedStatement stmt = con.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			ResultSet r = stmt.executeQuery();
			int columns = r.getMetaData().getColumnCount();
			while (r.next()) {
				Object[] row = new Object[columns + 1];
				// The 1-based sequence number goes in slot 0, so result column c lands in row[c].
				row[0] = rows.size() + 1;
				for (int c = 1; c <= columns; c++) {
					// A null timestamp in the date column becomes "", while null in any other
					// column stays null.
					row[c] = c != dateColumn ? r.getString(c) : r.getTimestamp(c) == null ? "" : df.format(r.getTimestamp(c));
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
