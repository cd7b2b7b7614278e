/*
 * Dialog for sending selected items to the ERP. The user ticks items and organisations, and the
 * send button first asks the ItemAddCheck service about the ticked items. One refused item blocks
 * the whole send and the refusals are listed. Otherwise the ERP's organisation flags are joined
 * into orgInfos in ticked-row order, and SendToERPOperation is queued with the table, the dialog,
 * itemIds, orgInfos and the revisions.
 */
package com.ixvedex.erp.ItemAddTransferSendToERP;

import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.ixvedex.erp.toolkit.UtilApi;
import com.ixvedex.erpintegration.entity.CheckResult;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Table of the selected items; the user ticks the items and organisations to send. The send
 * button asks the ERP item check for the ticked items; when the check refuses any of them
 * (canImport), nothing is sent and the refused items are shown. Otherwise it keeps one orgInfos entry
 * per ticked row (the flags "1"/"0" of existInNHL, existInNSC, existInNBJ, existInNSJ) and queues
 * SendToERPOperation.
 */
public class SendToERPDialog extends AbstractAIFDialog {
	private static final long serialVersionUID = 1L;
	private TCSession session;
	private AbstractAIFUIApplication application;
	private JTable table;
	private JButton btnSend, btnCancel;
	private List<String> itemIds;
	/**
	 * It is rebuilt on each send, with one four-character flag string per ticked row.
	 */
	private List<String> orgInfos = new ArrayList<String>();
	private List<TCComponentItemRevision> itemRevisions;
	/**
	 * Holds the ERP msg or the exception text of the last doPost, shown when the check gives no
	 * result.
	 */
	private String msgString;
	private static String erpPreference = "connor_tc_to_erp_url";
	private String itemAddCheckSvr = "ItemAddCheck";

	public SendToERPDialog(TCSession session, AbstractAIFUIApplication application, Vector<Vector<Object>> data, List<String> itemIds, List<TCComponentItemRevision> itemRevisions) {
		super(false);
		this.session = session;
		this.application = application;
		this.itemIds = itemIds;
		this.itemRevisions = itemRevisions;
		initUI(data);
	}

	private void initUI(Vector<Vector<Object>> data) {
		this.setTitle("物料传递ERP");
		Vector<Object> title = new Vector<Object>();
		String[] names = { "传递ERP", "物料编码", "物料名称", "单位", "生产组织", "备件组织", "非生产组织", "物料状态", "已导入", "模板ID", "大类", "小类" };
		for (String name : names) {
			title.add(name);
		}
		DefaultTableModel model = new DefaultTableModel(data, title) {
			private static final long serialVersionUID = 1L;

			// 勾选列显示为复选框
			public Class<?> getColumnClass(int column) {
				// Columns 0, 4 to 6 and 8 hold Booleans and show as check boxes; all other columns
				// show as text.
				return column == 0 || (column >= 4 && column <= 6) || column == 8 ? Boolean.class : String.class;
			}

			// 只有传递ERP与三个组织列可以编辑
			public boolean isCellEditable(int row, int column) {
				// Column 8, the imported flag, shows as a check box but stays read-only.
				return column == 0 || (column >= 4 && column <= 6);
			}
		};
		table = new JTable(model);
		// FitTableColumns returns the total column width, and the dialog is made 50 pixels wider
		// than that and 300 high.
		int totalWidth = UtilApi.FitTableColumns(table);
		this.setPreferredSize(new Dimension(totalWidth + 50, 300));

		btnSend = new JButton("传递ERP");
		btnCancel = new JButton("取消");
		JPanel paneButton = new JPanel();
		paneButton.add(btnSend);
		paneButton.add(btnCancel);
		JPanel paneMain = new JPanel(new BorderLayout());
		paneMain.add("Center", new JScrollPane(table));
		paneMain.add("South", paneButton);
		this.getContentPane().add(paneMain);

		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An open editor is stopped first, so a check box still being edited reaches the
				// model before the rows are read.
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				for (int i = 0; i < table.getRowCount(); i++) {
					// Column 0 always holds a Boolean, so the cast and unboxing only see the tick
					// state.
					if (((Boolean) table.getValueAt(i, 0)).booleanValue()) {
						Map<String, String> itemMap = new HashMap<String, String>();
						// The check request carries just the item code from column 1 and the unit
						// from column 3.
						itemMap.put("item", (String) table.getValueAt(i, 1));
						itemMap.put("uom", (String) table.getValueAt(i, 3));
						items.add(itemMap);
					}
				}
				// With nothing ticked, no request goes to the ERP.
				if (items.size() == 0) {
					MessageBox.post(application.getDesktop().getShell(), "请勾选需要传递ERP的物料！", "警告", 4);
					return;
				}
				Map<String, Object> checkMap = new HashMap<String, Object>();
				checkMap.put("items", items);
				List<CheckResult> results = doPost(checkMap, itemAddCheckSvr);
				// null covers both an answer without checkResult and a failed call, and msgString
				// then holds the ERP msg or the exception text.
				if (results == null) {
					MessageBox.post(application.getDesktop().getShell(), "物料校验失败：" + msgString, "错误", 1);
					return;
				}
				// 校验不通过的物料：一个也不传递，列出物料及原因
				StringBuffer errorInfo = new StringBuffer();
				for (CheckResult result : results) {
					// A missing canImport counts as refused, just as false does.
					if (!Boolean.TRUE.equals(result.getCanImport())) {
						// Example: item A with uomExist false and uom PCS gives "A：单位[PCS]不存在"; if
						// uomExist is true or missing, the message is "：不能导入".
						errorInfo.append(result.getItem()).append(Boolean.FALSE.equals(result.getUomExist())
								? "：单位[" + result.getUom() + "]不存在" : "：不能导入").append("<br>");
					}
				}
				if (errorInfo.length() > 0) {
					SwingUtilities.invokeLater(new ValidateFailDialog("验证失败，请查看详细信息：", "警告", errorInfo.toString()));
					return;
				}
				// Results are keyed by item, so a later duplicate result for the same item
				// replaces the earlier one.
				Map<String, String> orgInfo = new HashMap<String, String>();
				for (CheckResult result : results) {
					// The flags are joined in the order NHL, NSC, NBJ, NSJ; for example, only
					// existInNHL true gives "1000", and a missing flag counts as "0".
					orgInfo.put(result.getItem(), flag(result.getExistInNHL()) + flag(result.getExistInNSC())
							+ flag(result.getExistInNBJ()) + flag(result.getExistInNSJ()));
				}
				// orgInfos 与勾选行一一对应，按表格行的顺序
				orgInfos.clear();
				// The i-th entry of orgInfos belongs to the i-th ticked row, because items was
				// built in table order.
				for (Map<String, String> itemMap : items) {
					String info = orgInfo.get(itemMap.get("item"));
					// A ticked item that has no result in the answer stops the send, and nothing
					// is queued.
					if (info == null) {
						MessageBox.post(application.getDesktop().getShell(), "ERP未返回物料" + itemMap.get("item") + "的校验结果！", "错误", 1);
						return;
					}
					orgInfos.add(info);
				}
				// This is reached only when every result allows import and every ticked item has a
				// flag string.
				session.queueOperation(new SendToERPOperation(application, session, table, SendToERPDialog.this, itemIds, orgInfos, itemRevisions));
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SendToERPDialog.this.dispose();
			}
		});
		// The dialog is centred after the content and the preferred size have been set.
		centerToScreen();
	}

	/**
	 * Turns a possibly null flag into "1" for true and "0" for false or null.
	 */
	private static String flag(Boolean exist) {
		return Boolean.TRUE.equals(exist) ? "1" : "0";
	}

	/**
	 * Posts JSON as form fields usr, svr and args to the URL from the preference and returns
	 * cont.checkResult; null (with msgString set) when the ERP answers no result.
	 */
	private List<CheckResult> doPost(Map<String, Object> itemCheckMap, String svr) {
		// The preference must supply url and token; a missing token makes URLEncoder throw inside
		// the try, so the call reports failure through msgString.
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		JSONObject itemCheckJson = JSONObject.fromObject(itemCheckMap);
		// It is reset so that a message from an earlier click never appears with this result.
		msgString = "";
		try {
			String args = itemCheckJson.toString();
			System.out.println("param===========" + args);
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");
			args = URLEncoder.encode(args, "UTF-8");
			// Each field is encoded on its own, so the JSON text survives as a single form value.
			String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
			String response = HttpUtil.doPost(url, param);
			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
			msgString = jsonObject.getString("msg");
			// Both cont and its checkResult must be present; otherwise null is returned, with the
			// ERP msg already stored.
			if (!jsonObject.has("cont") || !jsonObject.getJSONObject("cont").has("checkResult")) {
				return null;
			}
			JSONArray jsonArray = jsonObject.getJSONObject("cont").getJSONArray("checkResult");
			// json-lib converts each array element into a CheckResult bean.
			return JSONArray.toList(jsonArray, CheckResult.class);
		} catch (Exception e) {
			// Any failure, including a response that is not JSON, leaves the exception text in
			// msgString and returns null.
			e.printStackTrace();
			msgString = e.toString();
		}
		return null;
	}
}
