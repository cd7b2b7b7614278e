/*
 * Dialog for the BOM change transfer. It shows the rows collected by BomTransferCommand, sends
 * them to the ERP's BOMChgCheck service, and replaces the table with the compared rows and their
 * states. The import button is enabled only after a check that finds changes and no failed lines.
 * The import then reads the table again and sends every row not marked as deleted. msgString
 * carries the outcome of doPost back to the check listener.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvedex.erp.BomAddTransferToERP.BomAdd;
import com.ixvedex.erp.BomImport.BomTransferDialog;
import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.ixvedex.erp.materialquery.ViewStockOfERP.CMap2;
import com.ixvedex.erp.materialquery.ViewStockOfERP.CTable;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.sf.json.JSONObject;

/**
 * 变更BOM：将TC中的BOM发送到ERP比较，显示每行的状态（新增/修改/删除/未改），有变化时可以导入ERP
 */
public class BomChgTransferDialog extends BomTransferDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * The headers are kept so that setDataVector can reuse them when the check replaces the rows.
	 */
	private Vector<Object> title;
	private JButton btnBomCheck, btnBomImportERP, btnCancel;
	private JTable table;
	private DefaultTableModel model;
	/**
	 * Holds the msg of the last ERP call; "succ" means the request succeeded, while any other
	 * value, including an exception text, is shown as the error.
	 */
	private String msgString;
	private static String erpPreference = "connor_tc_to_erp_url";
	/**
	 * Sent as the svr form field of the check request.
	 */
	private String bomChgCheckSvr = "BOMChgCheck";

	public BomChgTransferDialog(TCSession session, AbstractAIFUIApplication application, List<TCComponentItemRevision> itemRevisions, Map<String, Map<String, List<String>>> map, Vector<Vector<Object>> data) {
		super(session, application, itemRevisions, map, data);
		initUI();
	}

	private void initUI() {
		this.setTitle("变更BOM");

		btnBomCheck = new JButton("BOM导入验证");
		btnBomImportERP = new JButton("BOM导入ERP系统");
		btnCancel = new JButton("取消");
		// 比较后有变化才可以导入
		btnBomImportERP.setEnabled(false);

		JPanel paneButton = new JPanel();
		paneButton.add(btnBomCheck);
		paneButton.add(btnBomImportERP);
		paneButton.add(btnCancel);

		title = new Vector<Object>();
		title.add("组织ID");
		title.add("装配件编码");
		title.add("子件编码");
		title.add("工序序号");
		title.add("数量");
		title.add("状态");

		// The rows from BomTransferCommand have five columns, and the model pads them to the six
		// headers, so the state column stays empty until a check.
		model = new DefaultTableModel(data, title);
		// The table is read-only; rows change only through setDataVector after a check.
		table = new CTable(new CMap2(), model) {
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// The width fits all columns plus a 100 pixel margin, and the height is 500.
		this.setPreferredSize(new Dimension(UtilApi.FitTableColumns(table) + 100, 500));
		this.setResizable(true);

		JPanel paneMain = new JPanel(new BorderLayout());
		paneMain.add("Center", new JScrollPane(table));
		paneMain.add("South", paneButton);
		this.getContentPane().add(paneMain);

		btnBomCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List<BomAdd> bomEntries = getEntries();
				// A null result means a blank operation number was found and already reported, so
				// nothing is sent.
				if (bomEntries == null) {
					return;
				}
				Map<String, List<BomAdd>> bomMap = new HashMap<String, List<BomAdd>>();
				bomMap.put("BOM", bomEntries);
				List<CompareResult> results = doPost(bomMap, bomChgCheckSvr);
				// The result list alone cannot tell success: doPost returns an empty list both on
				// errors and when the answer has no cont, so msgString decides.
				if (!"succ".equals(msgString)) {
					MessageBox.post(application.getDesktop().getShell(), msgString, "验证出现错误", 1);
					return;
				}
				Vector<Vector<Object>> erpData = new Vector<Vector<Object>>();
				// 未改的行
				Vector<String> unchanged = new Vector<String>();
				// From here on the table holds the rows built from the ERP's answer, and a later
				// import sends these rows, not the original ones.
				BomChgImportXMLReader.loadElements(results, erpData, unchanged);
				model.setDataVector(erpData, title);
				UtilApi.FitTableColumns(table);

				StringBuffer errorInfo = new StringBuffer();
				for (CompareResult r : results) {
					for (CompareLine line : r.getBOMLine()) {
						// A line state of "0" counts as a failed line; each adds a message such as
						// "assembly child description".
						if ("0".equals(line.getLineState())) {
							errorInfo.append(r.getAssembly_item() + " " + line.getItem() + " " + line.getStateDesc() + "<br>");
						}
					}
				}
				if (errorInfo.length() > 0) {
					SwingUtilities.invokeLater(new ValidateFailDialog("比较失败，请查看详细信息：", "警告", errorInfo.toString()));
				} else if (unchanged.size() == erpData.size()) {
					MessageBox.post(application.getDesktop().getShell(), "与ERP中的BOM一致，无需导入！", "警告", 4);
				} else {
					MessageBox.post(application.getDesktop().getShell(), "导入验证成功，可以执行导入操作！", "成功", 2);
					// This is the only place that enables the import button.
					btnBomImportERP.setEnabled(true);
				}
			}
		});

		btnBomImportERP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String user_id = "";
				try {
					// If the user_id cannot be read, the empty string is sent and the import goes
					// on.
					user_id = session.getUser().getProperty("user_id");
				} catch (TCException ex) {
					ex.printStackTrace();
				}
				Map<String, String> userMap = new HashMap<String, String>();
				userMap.put("TCUser", user_id);
				// At least one ERP user must come back for the TC user, because get(0) below takes
				// the first.
				List<UserList> users = DBUtils.doPost(userMap, session);
				Map bomMap = new HashMap();
				bomMap.put("creater", users.get(0).getERP_USER_CODE());
				// The button is turned off before queueing, so a second click cannot queue the
				// same import twice.
				btnBomImportERP.setEnabled(false);
				// 导入后ERP中的BOM即为发送的行，删除的行不发送
				BomChgTransferOperation operation = new BomChgTransferOperation(application, session, getEntries(), bomMap, BomChgTransferDialog.this);
				session.queueOperation(operation);
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BomChgTransferDialog.this.dispose();
			}
		});
	}

	/**
	 * 按装配件汇总表格行（删除的行除外），工序序号为空时提示并返回null
	 */
	private List<BomAdd> getEntries() {
		// A LinkedHashMap keeps the assemblies in the order in which their first row appears in
		// the table.
		Map<String, BomAdd> entries = new LinkedHashMap<String, BomAdd>();
		for (int i = 0; i < table.getRowCount(); i++) {
			// Column 5 is the state; rows marked 删除 are left out, so the BOM the ERP receives no
			// longer contains them.
			if ("删除".equals(table.getValueAt(i, 5))) {
				continue;
			}
			// One blank operation number stops the whole collection; the message is shown here and
			// null is returned.
			if (table.getValueAt(i, 3).toString().trim().equals("")) {
				MessageBox.post(application.getDesktop().getShell(), "工序序号不能为空！", "错误", 1);
				return null;
			}
			// The assembly code is the cell text before the first slash; for example "A100/B"
			// gives "A100", and text without a slash is used whole.
			String assembly = table.getValueAt(i, 1).toString().split("/")[0];
			BomAdd bomAdd = entries.get(assembly);
			if (bomAdd == null) {
				bomAdd = new BomAdd();
				bomAdd.setAssembly_item(assembly);
				bomAdd.setBOMLine(new ArrayList<Map<String, Object>>());
				// The version is the item_revision_id of the selected revision whose item_id
				// matches; with no match it stays null, and with several matches the last one
				// wins.
				for (TCComponentItemRevision rev : itemRevisions) {
					try {
						if (rev.getProperty("item_id").equals(assembly)) {
							bomAdd.setVersion(rev.getProperty("item_revision_id"));
						}
					} catch (TCException e) {
						e.printStackTrace();
					}
				}
				entries.put(assembly, bomAdd);
			}
			// Each non-deleted row becomes one child entry under its assembly, and the child code
			// is cut at the first slash like the assembly code.
			Map<String, Object> jsonMap = new HashMap<String, Object>();
			jsonMap.put("item", table.getValueAt(i, 2).toString().split("/")[0]);
			jsonMap.put("operation_seq_num", table.getValueAt(i, 3).toString());
			jsonMap.put("quantity", table.getValueAt(i, 4).toString());
			bomAdd.getBOMLine().add(jsonMap);
		}
		// The list follows the table order of the assemblies, and each entry holds its rows in
		// table order.
		return new ArrayList<BomAdd>(entries.values());
	}

	/**
	 * 向ERP发送BOM比较请求，返回比较结果；msgString为ERP返回的msg
	 */
	private List<CompareResult> doPost(Map requestArgs, String svr) {
		// The preference must supply url and token entries; a missing token makes URLEncoder
		// throw, which is caught below and ends up in msgString.
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		// It is reset so that a message from an earlier call is never shown for this one.
		msgString = null;
		try {
			String args = JSONObject.fromObject(requestArgs).toString();
			System.out.println(args);
			// Each form field is URL-encoded on its own, so the JSON braces and quotes survive the
			// form body.
			String param = "usr=" + URLEncoder.encode(token, "UTF-8") + "&svr=" + URLEncoder.encode(svr, "UTF-8")
					+ "&args=" + URLEncoder.encode(args, "UTF-8");
			JSONObject jsonObject = JSONObject.fromObject(HttpUtil.doPost(url, param));
			System.out.println("json格式===============" + jsonObject);
			msgString = jsonObject.getString("msg");
			// If there is no cont, the method falls through to the empty list, and the caller
			// judges only by msg.
			if (jsonObject.has("cont")) {
				// Gson reads cont.checkResult into CompareResult objects together with their
				// BOMLine children.
				return new Gson().fromJson(jsonObject.getJSONObject("cont").getJSONArray("checkResult").toString(),
						new TypeToken<List<CompareResult>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text becomes the message, and it is not "succ", so the caller reports
			// it.
			msgString = e.toString();
		}
		return new ArrayList<CompareResult>();
	}
}
