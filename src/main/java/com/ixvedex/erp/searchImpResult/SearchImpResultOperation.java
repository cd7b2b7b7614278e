/*
 * Builds a parameterized query over connor_ERP_record from the constructor's filters and runs it
 * through UtilApi.queryRecords. It then clears and refills the given table's model on the Swing
 * event thread.
 */
package com.ixvedex.erp.searchImpResult;

import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * 查询connor_ERP_record中导入人在时间范围内的导入任务记录，任务类型、导入结果为null时不过滤，结果填入对话框的表格
 */
public class SearchImpResultOperation extends AbstractAIFOperation {
	private TCSession session;
	private JTable table;
	private String user;
	private String fromDate;
	private String toDate;
	private String taskType;
	private String impResult;

	public SearchImpResultOperation(AbstractAIFUIApplication app, TCSession session, JTable table, String user,
			String fromDate, String toDate, String taskType, String impResult) {
		this.session = session;
		this.table = table;
		this.user = user;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.taskType = taskType;
		this.impResult = impResult;
	}

	@Override
	public void executeOperation() throws Exception {
		// fromDate and toDate must be text this to_date mask accepts. between includes both ends
		// of the range.
		String sql = "select ItemId,TaskType,TaskNumber,ImpDate,UserName,ImpResult,ErrorInfo,Rev_Id from connor_ERP_record"
				+ " where UserName=? and ImpDate between to_date(?,'yyyy-fmmm-dd hh24:mi') and to_date(?,'yyyy-fmmm-dd hh24:mi')";
		List<String> params = new ArrayList<String>();
		params.add(user);
		params.add(fromDate);
		params.add(toDate);
		// Each optional filter appends its clause and its parameter together, so the ?
		// placeholders and params stay in the same order.
		if (taskType != null) {
			sql += " and TaskType=?";
			params.add(taskType);
		}
		if (impResult != null) {
			sql += " and ImpResult=?";
			params.add(impResult);
		}
		sql += " order by ImpDate,TaskNumber";
		final List<Object[]> rows;
		try {
			// 4 is the position of ImpDate among the selected columns, so queryRecords formats it
			// as a date; each row also gets a leading sequence number.
			rows = UtilApi.queryRecords(session, sql, params, 4);
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post("查询导入记录失败：" + e.getMessage(), "错误", 1);
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				// The table must use a DefaultTableModel. Earlier results are cleared even when
				// the new search returns nothing.
				model.setRowCount(0);
				for (Object[] row : rows) {
					model.addRow(row);
				}
			}
		});
		if (rows.size() == 0) {
			MessageBox.post("未找到符合条件的导入记录！", "提示", 2);
		}
	}
}
