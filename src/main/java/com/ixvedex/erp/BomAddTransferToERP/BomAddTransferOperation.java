/*
 * Sends each BOM addition entry to an ERP HTTP service in its own request, then polls a database
 * table until each accepted task reports a result, flagging the item revision's master form for
 * each success. executeOperation reads a timeout preference and hands a worker thread to a Daemon.
 * The worker shows a WaitingDialog and runs importItemToERP, and the Daemon interrupts it after
 * the timeout. doPost passes its outcome back through the msgString field. The JDBC connection,
 * statement and result set are also fields, so the worker's timeout and failure branches can close
 * whatever importItemToERP left open.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import net.sf.json.JSONObject;

public class BomAddTransferOperation extends AbstractAIFOperation {
	/**
	 * Names the preference that holds the timeout in seconds; when it is empty, executeOperation
	 * only shows a message and nothing is sent.
	 */
	private final String CONNOR_TC_TO_ERP_PART_TIME = "connor_tc_to_erp_part_time";
	/**
	 * Holds the text of the latest doPost result; importItemToERP accepts an entry only when it
	 * equals "succ".
	 */
	private String msgString;
	private AbstractAIFUIApplication app;
	private TCSession session;
	private List<BomAdd> entries = new ArrayList<BomAdd>();
	/**
	 * Request body for doPost; importItemToERP overwrites its "BOM" key on this same map object
	 * for every entry.
	 */
	private Map bomMap = new HashMap();
	private String user_id;
	private AbstractAIFDialog dialog;
	/**
	 * Preference that doPost reads as a map, taking the keys "url" and "token".
	 */
	private String erpPreference = "connor_tc_to_erp_url";
	/**
	 * Kept as a field, together with connection and resultSet, so the worker thread can close it
	 * from outside importItemToERP.
	 */
	private PreparedStatement stmt;
	private Connection connection;
	private ResultSet resultSet;
	private ResourceBundle resource = ResourceBundle.getBundle("tcUser_erpUser");//资源文件实例化
	
	public BomAddTransferOperation(AbstractAIFUIApplication app,
			TCSession session, List<BomAdd> entries, Map bomMap,
			AbstractAIFDialog dialog) {
		super();
		this.app = app;
		this.session = session;
		this.entries = entries;
		this.bomMap = bomMap;
		this.dialog = dialog;
	}

	@Override
	public void executeOperation() throws Exception {
		// Stored with every task record that DBUtils.InsertData writes.
		user_id = session.getUser().getProperty("user_id");
		String timeout = session.getPreferenceService().getStringValue(CONNOR_TC_TO_ERP_PART_TIME);
		// A non-numeric value makes new BigDecimal throw below, before any thread starts.
		if (timeout != null && timeout.length() > 0) {
			System.out.println("超时时间为" + timeout + "秒！");
			Daemon daemon = new Daemon(new Thread() {
				@Override
				public void run() {
					WaitingDialog dia = new WaitingDialog(app.getDesktop(), "INFOMATION", "正在导入ERP...");
					dia.setAlwaysOnTop(true);
					dia.setVisible(true);
					boolean flag = false;
					try {
						flag = importItemToERP();
					} catch (InterruptedException e) {
						dia.setVisible(false);
						try {
							if (resultSet != null) {
								resultSet.close();
							}
							if (stmt != null) {
								stmt.close();
							}
							if (connection != null) {
								connection.close();
							}
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						MessageBox.post("导入超时！", "", 2);
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (flag) {
						dia.setVisible(false);
						MessageBox.post("导入成功!" + " 如需查询导入状态，请在“ERP集成”—“ERP任务导入记录”中查找", "发送到ERP成功", 2);
					} else {
						//進捗状態表示を閉じる
						dia.setVisible(false);
						try {
							if (resultSet != null) {
								resultSet.close();
							}
							if (stmt != null) {
								stmt.close();
							}
							if (connection != null) {
								connection.close();
							}
						} catch (SQLException e1) {
							e1.printStackTrace();
						}
						MessageBox.post("导入失败！", "", 2);
					}
				}
			}, new BigDecimal(timeout));
			// The Daemon runs on its own thread, so executeOperation returns without waiting for
			// the import.
			new Thread(daemon).start();
		}else{
			MessageBox.post("请联系管理员配置"+CONNOR_TC_TO_ERP_PART_TIME+"首选项", "", 2);
		}
		
	}
	class Daemon implements Runnable {
		private Thread thread;
		private BigDecimal time;
		public Daemon(Thread thread, BigDecimal time){
			this.thread = thread;
			this.time = time;
		}

		@Override
		public void run() {
			thread.start();
			// Waits once for the worker, then interrupts it, so this thread ends as soon as the
			// worker ends or the timeout passes.
			try {
				// For example, a timeout of "2.5" gives a join of 2500 ms; a timeout of "0" gives
				// join(0), which waits with no limit.
				thread.join(time.multiply(new BigDecimal("1000")).longValue());//超时秒数换算为毫秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread.interrupt();
		}
	}
	class WaitingDialog extends AbstractAIFDialog {

		private static final long serialVersionUID = 1L;
		public JPanel panel;
		JProgressBar progressBar = null;

		public WaitingDialog(Frame owner, String title, String message) {
			super(owner, title);
			// Non-modal, so setVisible(true) returns and the worker goes on to importItemToERP
			// while the bar spins.
			setModal(false);
			panel = new JPanel(new BorderLayout());
			progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
			progressBar.setVisible(true);
			progressBar.setIndeterminate(true);
			panel.add("Center", new Label(message));
			panel.add("South", progressBar);
			panel.setPreferredSize(new Dimension(350, 60));
			getContentPane().add(panel);
			centerToScreen();
			pack();
		}
	}
	/**
	 * Returns true only once every submitted task reads "成功"; returns false as soon as any task
	 * reports a failure or an invalid task id. Entries rejected at submission are shown in a
	 * dialog and make the result false once the accepted tasks are polled and marked.
	 */
	protected boolean importItemToERP() throws InterruptedException, Exception {
		// Sids of accepted tasks still waiting for a final result; entries are removed as they
		// succeed.
		List<String> taskNums = new ArrayList<String>();
		String sql = "select ImpResult from connor_ERP_record where TaskNumber =?";
		// Maps each sid to [item id, version] so the matching revision can be found once the task
		// succeeds.
		Map<String, List<String>> itemsByTaskNumber = new HashMap<String, List<String>>();
		boolean rejected = false;
		for (BomAdd bAdd : entries) {
			List<BomAdd> singleEntry = new ArrayList<BomAdd>();
			singleEntry.add(bAdd);
			// A one-element list is sent for each entry, so each BOM gets its own task sid.
			bomMap.put("BOM", singleEntry);
			String task_num = doPost(bomMap, "BOMAdd");
			// msgString is set by doPost, to the exception's text if the request fails.
			if (!msgString.equals("succ")) {
				SwingUtilities.invokeLater(new ValidateFailDialog("验证失败，请查看详细信息：",
						 "警告", msgString));
				rejected = true;
				continue;
			}
			// Adds the task to the record table that the polling query below reads ImpResult from.
			DBUtils.InsertData(bAdd.getAssembly_item(), "PBOM", task_num,
					user_id, bAdd.getVersion(), session);
			
			List<String> itemAndVersion = new ArrayList<String>();
			itemAndVersion.add(bAdd.getAssembly_item());
			itemAndVersion.add(bAdd.getVersion());
			itemsByTaskNumber.put(task_num, itemAndVersion);
			taskNums.add(task_num);
		}
		boolean allSucc = false;
		connection = DBUtils.ConnectionFun(session);
		// If no entry was accepted, taskNums is empty and the loop ends after one pass and one
		// sleep.
		while (!allSucc) {
			for (int i = 0; i < taskNums.size(); i++) {
				stmt = connection.prepareStatement(sql);
				stmt.setObject(1, taskNums.get(i));
				String impResult = "";
				resultSet = stmt.executeQuery();
				// If several rows match the sid, the last one read decides impResult.
				while ((resultSet.next())) {
					impResult = resultSet.getString(1);
					System.out.println("impResult" + impResult + "sid" + taskNums.get(i) + resultSet.getObject(1));
				}
				if (resultSet != null) {
					resultSet.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				// A null or empty ImpResult means the task is still running, so it stays pending
				// for the next pass.
				if (impResult != null && !impResult.equals("")) {
					if (impResult.equals("成功")) {
						System.out.println("已完成：" + taskNums.get(i));
						List<String> itemAndVersion = itemsByTaskNumber.get(taskNums.get(i));
						Object[] byPassArgs = new Object[1];
						byPassArgs[0] = 1;
						TCUserService service = session.getUserService();
						// The form property is written between openByPass and closeByPass; closeByPass
						// also runs if the lookup or setLogicalProperty throws.
						service.call("openByPass", byPassArgs);
						try {
							TCComponentItemRevision itemRevision = DBUtils.getItemRevision(session, itemAndVersion.get(0), itemAndVersion.get(1));
							TCComponentForm form = (TCComponentForm) itemRevision.getRelatedComponent("IMAN_master_form_rev");
							form.setLogicalProperty("nhl8_BOMimpSucc", true);
							System.out.println("回填属性"+"itemid"+itemAndVersion.get(0)+"rev"+itemAndVersion.get(1));
						} finally {
							service.call("closeByPass", byPassArgs);
						}
						// Stepping i back keeps the scan correct after removal: removing index 0
						// from [A, B] moves B to index 0, and the loop's i++ returns to 0.
						taskNums.remove(i);
						i--;
					} else if (impResult.contains("失败")
							|| impResult.equals("任务id无效")) {
						// Returns without closing the connection; the caller's failure branch
						// closes the fields.
						return false;
					}
				}
			}
			if (taskNums.size() == 0) {
				allSucc = true;
				System.out.println("所有任务都已完成");
			}
			// One second between polling passes; this is usually where the timeout interrupt takes
			// effect.
			Thread.sleep(1000);
		}
		if (resultSet != null) {
			resultSet.close();
		}
		if (stmt != null) {
			stmt.close();
		}
		if (connection != null) {
			connection.close();
		}
		// The dialog passed to the constructor is disposed only on this path, after every accepted
		// task has succeeded.
		dialog.dispose();
		// False when any entry was rejected, even though every accepted task succeeded.
		return !rejected;
	}
	/**
	 * Returns the ERP task sid from "cont", or null if the response has no "cont" or the call
	 * fails; it stores the reply's "msg", or the failure's text, in msgString.
	 */
	private String doPost(Map requestArgs, String svr) {
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4,
				erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		JSONObject argsJson = JSONObject.fromObject(requestArgs);
		String sid = null;
		try {
			System.out.println("开始发送请求");
			String args = argsJson.toString();
			System.out.println(args);
			// Token, service name and JSON arguments are each URL-encoded as UTF-8 form values.
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");
			args = URLEncoder.encode(args, "UTF-8");
			String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
			System.out.println("url==============" + url);
			System.out.println("param===========" + args);
			String response = HttpUtil.doPost(url, param);
			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
			// A reply without "msg" makes getString throw, so the catch stores the exception text
			// instead.
			msgString = jsonObject.getString("msg");
			// Without "cont", sid stays null.
			if(jsonObject.has("cont")){
				JSONObject cont = jsonObject.getJSONObject("cont");
				sid = cont.getString("sid");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			msgString = String.valueOf(e1);
		}
		return sid;
	}
}
