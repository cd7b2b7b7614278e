/*
 * Sends process routes to an ERP service over HTTP one route at a time, saves each accepted task
 * number through DBUtils, then polls the connor_ERP_record table every second until each task
 * reports success, and sets a flag on the matching revision's master form. executeOperation runs
 * this on a worker thread that a Daemon starts and interrupts once the timeout preference runs
 * out. The worker shows a waiting dialog and reports the result through MessageBox. doPost writes
 * msgString, which importRoutesToERP reads right after each call. The JDBC handles are fields, so
 * the worker can close them after a timeout or failure.
 */
package com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.google.gson.Gson;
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

import net.sf.json.JSONObject;

public class ProcessAddTransferToERPOperation extends AbstractAIFOperation {
	/**
	 * Name of the preference that holds the import timeout in seconds.
	 */
	private final String CONNOR_TC_TO_ERP_PART_TIME = "connor_tc_to_erp_part_time";
	/**
	 * Set by doPost on every call; "succ" is the only value importRoutesToERP treats as accepted.
	 */
	private String msgString;
	private AbstractAIFUIApplication app;
	private TCSession session;
	/**
	 * Each entry is posted separately under the "ROUTE" key of routeArgs, so this list's order is the
	 * order of the ERP requests.
	 */
	private List<RootAddEnty> routes = new ArrayList<RootAddEnty>();
	private Map routeArgs = new HashMap();
	private String user_id;
	private AbstractAIFDialog dialog;
	/**
	 * Name of the preference from which doPost reads the "url" and "token" entries.
	 */
	private String erpPreference = "connor_tc_to_erp_url";
	/**
	 * These three handles are shared between importRoutesToERP and the worker's failure branches,
	 * which close whichever ones are still set.
	 */
	private PreparedStatement stmt;
	private Connection connection;
	private ResultSet resultSet;
	/**
	 * The bundle is loaded when the object is built, so a missing tcUser_erpUser bundle makes the
	 * constructor throw MissingResourceException.
	 */
	private ResourceBundle resource = ResourceBundle
			.getBundle("tcUser_erpUser");

	/**
	 * routeArgs is mutated: its "ROUTE" value is overwritten once per entry during the import.
	 */
	public ProcessAddTransferToERPOperation(AbstractAIFUIApplication app,
			TCSession session, List<RootAddEnty> routes, Map routeArgs,
			AbstractAIFDialog dialog) {
		this.app = app;
		this.session = session;
		this.routes = routes;
		this.routeArgs = routeArgs;
		this.dialog = dialog;
	}

	@Override
	public void executeOperation() throws Exception {
		// Stored with every task record that DBUtils.InsertData saves.
		user_id = session.getUser().getProperty("user_id");
		// The preference is read as seconds, so a value like "30" makes the daemon interrupt the
		// worker once after 30 seconds unless it has ended by then.
		String timeout = session.getPreferenceService().getStringValue(
				CONNOR_TC_TO_ERP_PART_TIME);// 获取用户配置的首选项值
		// A missing or empty preference starts no import; the user only sees the message asking an
		// administrator to configure it.
		if (timeout != null && timeout.length() > 0) { // 判断是否在首选项配置超时时间
			System.out.println("超时时间为" + timeout + "秒！");
			Thread worker = new Thread() {
				public void run() {
					// 在操作界面生成提示
					final WaitingDialog dia = new WaitingDialog(
							app.getDesktop(), "INFOMATION", "正在导入ERP...");
					dia.setAlwaysOnTop(true);
					dia.setVisible(true);

					// Stays false after any exception other than an interrupt, so the else branch
					// closes the JDBC handles.
					boolean imported = false;
					try {
						imported = importRoutesToERP();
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
						MessageBox.post("导入失败！", "", 2);
						e.printStackTrace();
					}
					if (imported) {
						// 在操作界面生成提示
						dia.setVisible(false);
						MessageBox.post("导入成功! 如需查询导入状态，请在“ERP集成”—“ERP任务导入记录”中查找",
								"发送到ERP成功", 2);
					} else {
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

			};
			// A preference that is not a number makes this constructor throw NumberFormatException
			// on the calling thread, before any thread is started.
			Daemon daemon = new Daemon(worker, new BigDecimal(timeout));
			// executeOperation returns as soon as this thread starts; the outcome reaches the user
			// only through the worker's dialogs.
			Thread daemonThread = new Thread(daemon);// 创建守护线程
			daemonThread.start();// 开启线程
		} else {
			MessageBox.post(
					"请联系管理员配置connor_tc_to_erp_part_time首选项", "", 2);
		}
	}

	/** The ERP import service; the change operation sends the change service instead. */
	protected String routeService() {
		return "ROUTEAdd";
	}

	@SuppressWarnings("finally")
	/*
	 * 推送ERP数据过程
	 */
	protected boolean importRoutesToERP() throws InterruptedException, Exception {
		// 返回任务ID
		List<String> taskNums = new ArrayList<String>();
		// Polled once per pending task on each pass.
		String sql = "select ImpResult from connor_ERP_record where TaskNumber=?";
		// 任务号与物料id、版本的对应关系
		Map<String, List<String>> itemsByTaskNumber = new HashMap<String, List<String>>();
		// Set when the ERP refuses any route. The loop still posts the remaining routes, and
		// refused routes are never polled.
		boolean rejected = false;

		for (RootAddEnty route : routes) {
			List<RootAddEnty> oneRoute = new ArrayList<RootAddEnty>();
			oneRoute.add(route);
			// Overwrites the same key each time, so every request carries a one-element list.
			routeArgs.put("ROUTE", oneRoute);
			// doPost sets msgString as a side effect: the ERP's message, or the exception when the
			// request fails.
			String taskNumber = doPost(routeArgs, routeService());// 导入工艺路线

			// When the request throws, msgString holds the exception text and this branch shows
			// it.
			if (!msgString.equals("succ")) {
				MessageBox.post(app.getDesktop().getShell(), msgString,
						"导入出现错误", 1);
				rejected = true;
			} else {
				// 执行保存操作
				DBUtils.InsertData(route.getAssembly_item(), "工艺路线", taskNumber,
						user_id, route.getVersion(), session);
				
				List<String> itemAndVersion = new ArrayList<String>();
				itemAndVersion.add(route.getAssembly_item());
				itemAndVersion.add(route.getVersion());
				itemsByTaskNumber.put(taskNumber, itemAndVersion);
				taskNums.add(taskNumber);
			}
		}

		// With no accepted tasks the loop makes one pass, finds the list empty, sleeps one second
		// and ends.
		boolean allSucc = false;
		// 获取数据库连接
		connection = DBUtils.ConnectionFun(session);

		// Nothing bounds this loop except success, a failure result, or the daemon's interrupt.
		while (!allSucc) {

			for (int i = 0; i < taskNums.size(); i++) {
				stmt = connection.prepareStatement(sql);
				stmt.setObject(1, taskNums.get(i));
				String impResult = "";

				resultSet = stmt.executeQuery();

				// If several rows match, the last one wins. With no row, impResult stays "" and
				// the task is polled again on the next pass; a null result is handled the same
				// way.
				while (resultSet.next()) {
					impResult = resultSet.getString(1);
					System.out.println("impResult" + impResult + "sid"
							+ taskNums.get(i) + resultSet.getObject(1));
				}
				if (resultSet != null) {
					resultSet.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (impResult != null) {
					if (!impResult.equals("")) {
						if (impResult.equals("成功")) {
							System.out.println("已完成：" + taskNums.get(i));
							List<String> itemAndVersion = itemsByTaskNumber.get(taskNums.get(i));
							//关闭guardRule修改属性ERP传输是否成功
							Object[] byPassArgs = new Object[1];
							byPassArgs[0] = 1;
							TCUserService service = session.getUserService();
							service.call("openByPass", byPassArgs);
							try {
								String itemid = "";
								// Item ids are looked up with a GY suffix: "A100" becomes
								// "A100GY", and "A100GY" stays as it is.
								if(itemAndVersion.get(0).endsWith("GY")){
									itemid = itemAndVersion.get(0);
								}else{
									itemid = itemAndVersion.get(0)+"GY";
								}
								
								TCComponentItemRevision itemRevision = DBUtils
										.getItemRevision(session,itemid, itemAndVersion.get(1));
								TCComponentForm form = (TCComponentForm) itemRevision
										.getRelatedComponent("IMAN_master_form_rev");
								form.setLogicalProperty("nhl8_ERPimpSucc", true);
								System.out.println("回填属性itemid" + itemAndVersion.get(0)
										+ "rev" + itemAndVersion.get(1));
							} finally {
								service.call("closeByPass", byPassArgs);
							}
							// 从List中将传输成功任务号删除
							taskNums.remove(i);
							// Steps back so the element that shifted into slot i is not skipped.
							// For example, with [t1, t2], when t1 succeeds the list becomes [t2],
							// i goes to -1, then 0, and t2 is checked.
							i--;
						} else if (impResult.contains("失败")
								|| impResult.equals("任务id无效")) {
							// Returns without closing the handles; the worker's else branch closes
							// the fields.
							return false;
						}
					}
				}
			}
			if (taskNums.size() == 0) {
				allSucc = true;
				System.out.println("所有任务都已完成");
			}
			// Gives one second between polling passes; this is also where the daemon's interrupt
			// surfaces.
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
		// After every accepted task has succeeded, the result is false only if the ERP refused
		// some route.
		return !rejected;
	}

	/**
	 * 超时自动中断线程：启动目标线程，等待其结束，至多等到超时时间后中断该线程一次，
	 * 被中断的线程会抛出InterruptedException
	 */
	class Daemon implements Runnable {
		private Thread thread;
		private BigDecimal time;

		public Daemon(Thread thread, BigDecimal time) {
			this.thread = thread;
			this.time = time;
		}

		public void run() {
			thread.start();
			try {
				// Seconds are scaled to milliseconds and truncated: "1.5" becomes 1500. "0" means
				// join waits with no limit. A negative value makes join throw
				// IllegalArgumentException, so the interrupt below is never reached.
				thread.join(time.multiply(new BigDecimal("1000"))
						.longValue());// 超时时间以秒为单位
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Has no effect if the worker has already finished.
			this.thread.interrupt();

		}
	}
	class WaitingDialog extends AbstractAIFDialog {

		private static final long serialVersionUID = 1L;
		public JPanel panel;
		JProgressBar progressBar = null;

		public WaitingDialog(Frame owner, String title, String message) {
			super(owner, title);
			// Non-modal, so setVisible returns right away and the worker goes on with the import
			// while the indeterminate bar runs.
			this.setModal(false);
			this.panel = new JPanel(new BorderLayout());
			progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
			progressBar.setVisible(true);
			progressBar.setIndeterminate(true);
			this.panel.add("Center", new Label(message));
			this.panel.add("South", progressBar);
			this.panel.setPreferredSize(new Dimension(350, 60));
			getContentPane().add(this.panel);
			centerToScreen();
			this.pack();
		}
	}
	/**
	 * Posts one request and returns the ERP's task id from cont.sid. It returns null when the
	 * response has no "cont" or when anything throws; in that case msgString holds the exception
	 * text.
	 */
	private String doPost(Map<String, List> requestArgs, String svr) {
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl
				.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		Gson gson = new Gson();
		String jsonString = gson.toJson(requestArgs);// 转成json格式,发送
		// Gson serializes the beans by their field names, and net.sf.json then reparses that text
		// into a JSONObject.
		JSONObject argsJson = JSONObject.fromObject(jsonString);

		String sid = null;
		try {
			System.out.println("开始发送请求");
			String args = argsJson.toString();
			System.out.println(args);
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");

			args = URLEncoder.encode(args, "UTF-8");
			// Builds a form-encoded body. With svr "ROUTEAdd" the body reads
			// usr=…&svr=ROUTEAdd&args=%7B…, with the JSON percent-encoded.
			String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
			System.out.println("url==============" + url);
			System.out.println("param===========" + args);
			String response = HttpUtil.doPost(url, param);

			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
			msgString = jsonObject.getString("msg");
			// A "succ" message without "cont" still returns null as the task number.
			if (jsonObject.has("cont")) {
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
