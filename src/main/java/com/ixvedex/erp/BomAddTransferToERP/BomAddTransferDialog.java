/*
 * Shows new BOM rows in a read-only table and drives a two-step transfer to an ERP system: first a
 * check, then an import. The check button groups consecutive rows that share the same assembly
 * text into entries. It posts them through doPost to the URL held in a preference, and doPost
 * stores the reply's msg and canAllImport in fields. The import button starts disabled and is
 * enabled only after a check where errorInfo is empty or canAllImport is "true". Import rebuilds
 * the groups with quantities and revision IDs, looks up the ERP user code for the user_id that the
 * check stored, and queues a BomAddTransferOperation on the session.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.ixvedex.erp.BomChgTransferToERP.UserList;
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
import com.teamcenter.rac.kernel.TCUserService;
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
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BomAddTransferDialog extends BomTransferDialog{
	private static final long serialVersionUID = 1L;
	private String xmlFilePath;
	private String user_id = "";
	private Vector<Object> title;
	private JButton btnBomCheck,btnBomImportERP,btnCancel;
	private JTable table;
	private String msgString;
	private ResourceBundle resource = ResourceBundle.getBundle("tcUser_erpUser");
	/**
	 * Preference name that TCPreferenceUitl reads; its entries must include the keys url and
	 * token.
	 */
	private static String erpPreference = "connor_tc_to_erp_url";
	/**
	 * Set by doPost from cont.canAllImport. The value "true" lets a check pass even when errorInfo
	 * holds messages.
	 */
	private String canAllImport;
	/**
	 * Filled by BomAddImportXMLReader.loadXMLDatas during a check and never cleared here, so
	 * entries from an earlier check remain.
	 */
	private Map<String, String> canSendErpMap = new HashMap<String, String>();
	private int maxWidth = 0;
	/**
	 * Service name sent as the svr field of the check request.
	 */
	private String bomAddCheckSvr = "BOMAddCheck";	
	
 
	
	
	/**
	 * The rows in data fill the table columns in this order: organisation ID, assembly, child,
	 * operation sequence, quantity. The dialog is built and shown before the constructor returns.
	 */
	public BomAddTransferDialog(TCSession session, AbstractAIFUIApplication application, List<TCComponentItemRevision> itemRevisions, Map<String, Map<String, List<String>>> map, Vector<Vector<Object>> data) {
		super(session,application, itemRevisions,map,data);
		
		System.out.println("BomAddTransferDialog::map==============" + map);
		System.out.println("BomAddTransferDialog::itemRevision==============" + itemRevisions);
		System.out.println("BomAddTransferDialog::data==============" + data);
		initUI();
	
	}
	
	
	
	private void initUI() {
		System.out.println("showdialog");
		
		this.setTitle("新增BOM");
		
	   btnBomCheck = new JButton("BOM导入验证");
	   btnBomImportERP = new JButton("BOM导入ERP系统");
	   btnCancel = new JButton("取消");
	   // Import also depends on user_id, which only a check assigns.
	   btnBomImportERP.setEnabled(false);
	  
		
		JPanel paneButton = new JPanel();
		paneButton.add(btnBomCheck);
		paneButton.add(btnBomImportERP);
		paneButton.add(btnCancel);
		
		title= new Vector<Object>();
		title.add("组织ID");
		title.add("装配件编码");
		title.add("子件编码");
		title.add("工序序号");
		title.add("数量");

		CMap2 cMap2 = new CMap2();

		DefaultTableModel model = new DefaultTableModel(data,title); 
		// No cell can be edited, so rows cannot change between a passing check and the import.
		table = new CTable(cMap2,model) {
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		
		int totalWidth = UtilApi.FitTableColumns(table);
	    // Width is the fitted column total plus a 100-pixel margin; the height is fixed at 500.
	    maxWidth = totalWidth + 100;
	    this.setPreferredSize(new Dimension(maxWidth,500));
	    this.setResizable(true);
		
		JPanel paneMain = new JPanel(new BorderLayout());
		paneMain.add("Center",new JScrollPane(table));
	
	
		paneMain.add("South",paneButton);
		this.getContentPane().add(paneMain);
	
		btnBomCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List<BomAddEntry> bomEntries = new ArrayList<BomAddEntry>();
				Map<String, List<BomAddEntry>> bomMap = new HashMap<String, List<BomAddEntry>>();
				List<Map<String,String>> lines = new ArrayList<Map<String,String>>();

				// Row 0 seeds the first group, so the table must hold at least one row.
				String assembly = table.getValueAt(0, 1).toString();
				BomAddEntry bomAddEntry = new BomAddEntry();
				int rowCount = table.getRowCount();
				// Example with assemblies A, A, B: rows 0 and 1 go into A's lines. At row 2 the
				// text changes, so A's entry is stored with its lines and a new entry and list
				// start for B. Row 2 is also the last row, so B's entry is stored before row 2 is
				// appended to the list B was given.
				for (int i = 0; i < rowCount; i++) {

					bomAddEntry.setAssembly_item(assembly.split("/")[0]);
					// A new group starts where the assembly text changes.
					if (!assembly.equals(table.getValueAt(i, 1).toString())) {
						bomEntries.add(bomAddEntry);
						bomAddEntry.setBOMLine(lines);
						bomAddEntry = new BomAddEntry();
						assembly = table.getValueAt(i, 1).toString();
						// 最后一组只有一行时，循环开头不会再设置它的装配件编码
						bomAddEntry.setAssembly_item(assembly.split("/")[0]);
						lines = new ArrayList<Map<String,String>>();
					}
					if (i == rowCount - 1) {
						bomEntries.add(bomAddEntry);
						bomAddEntry.setBOMLine(lines);
						bomAddEntry = new BomAddEntry();
					}
					// A blank operation sequence on any row stops the whole check before any
					// request is sent.
					if(table.getValueAt(i, 3).toString().trim().equals(""))
					{
						MessageBox.post(application.getDesktop().getShell(),"工序序号不能为空！","错误",1);
						return;
					}
					Map<String, String> jsonMap = new HashMap<String,String>();
					// The item code is the child text before the first "/". The operation sequence
					// keeps only the text before the first "_", so "10_X" becomes "10".
					jsonMap.put("item", table.getValueAt(i, 2).toString().split("/")[0]);
					jsonMap.put("operation_seq_num", table.getValueAt(i, 3).toString().split("_")[0]);
					lines.add(jsonMap);
				}
				 bomMap.put("BOM", bomEntries);
				// doPost sets msgString and canAllImport as side effects; a failed request leaves its
				// text in msgString, and canAllImport is read only after a "succ" reply.
				List<AssemblyResult> results = doPost(bomMap, bomAddCheckSvr);
				try {
					user_id = session.getUser().getProperty("user_id");
				} catch (TCException ex) {
					ex.printStackTrace();
				}
				
				// If doPost threw, msgString holds the exception text, and that text is shown
				// here.
				if(!msgString.equals("succ")){
					MessageBox.post(application.getDesktop().getShell(),msgString,"验证出现错误",1);
				}
				else{
					StringBuffer errorInfo = new StringBuffer("");
					// loadXMLDatas takes the per-assembly results, appends error text to
					// errorInfo, fills canSendErpMap and returns summary text. That text is
					// compared next with the all-exist message.
					String returnInfo = BomAddImportXMLReader.loadXMLDatas(results,errorInfo,canSendErpMap);
					Set<Map.Entry<String, String>> entries = canSendErpMap.entrySet();

					if (!errorInfo.toString().equals("") && !canAllImport.equals("true")) {
						
						// When every BOM already exists, the dialog closes and the master form of
						// each selected revision is flagged with nhl8_BOMimpSucc before the
						// warning is posted.
						if(returnInfo.equals("所有的BOM都已经存在")){
							BomAddTransferDialog.this.dispose();
							Object[] byPassArgs = new Object[1];
							byPassArgs[0] = 11;
							TCUserService service = session.getUserService();
							int revNum = itemRevisions.size();
							// mark every revision's master form as already imported
							for (int j = 0; j < revNum; j++) {
								try {
									// Argument 11 is passed to both the open and close calls
									// around the property write. The close call also runs if the
									// write throws.
									service.call("openByPass", byPassArgs);
									try {
										itemRevisions.get(j).getRelatedComponent("IMAN_master_form_rev").setLogicalProperty("nhl8_BOMimpSucc", true);
									} finally {
										service.call("closeByPass", byPassArgs);
									}
								} catch (TCException e1) {
									e1.printStackTrace();
								}
							}
							MessageBox.post(application.getDesktop().getShell(),"工艺BOM已经存在，不可重复导入；如需变更，请执行变更导入！","警告",2);
							return;
						}
						
						
						if (entries.size() > 0) {
							SwingUtilities.invokeLater(new ValidateFailDialog("验证失败，请查看详细信息：", "警告",errorInfo.toString()));
						} else {
							SwingUtilities.invokeLater(new ValidateFailDialog("验证失败，请查看详细信息：", "警告",errorInfo.toString()));
						}
					} else {
						// Reached when errorInfo is empty or canAllImport is "true"; only this
						// branch enables import.
						MessageBox.post(application.getDesktop().getShell(),"导入验证成功，可以执行导入操作！","成功",2);
						btnBomImportERP.setEnabled(true);
					}

				}


			}
		});
		
		btnBomImportERP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				Map <String,String>userMap = new HashMap<String,String>();
				userMap.put("TCUser", user_id);
				List<UserList> users = DBUtils.doPost(userMap, session);
				// Uses the first record returned for the stored Teamcenter user_id. Its ERP user
				// code becomes the creator of the request.
				UserList user = users.get(0);
				
				List<BomAdd> bomEntries = new ArrayList<BomAdd>();
				Map bomMap = new HashMap();
				List<Map<String,Object>> lines = new ArrayList<Map<String,Object>>();
				
				bomMap.put("creater", user.getERP_USER_CODE());
				
				String assembly = table.getValueAt(0, 1).toString();
				BomAdd bomAddEntry = new BomAdd();
				
				int revIndex = 0;
				String revisionString = "";
				// Revisions are paired with groups by position. The first group uses index 0, and
				// each change of assembly advances revIndex by one.
				TCComponentItemRevision rev = itemRevisions.get(revIndex);
				
				try {
					String object_string = rev.getStringProperty("object_string");
					System.out.println(object_string);
					// A version is set only when object_string equals the assembly text before its
					// first space; otherwise it stays "".
					if(object_string.equals(assembly.split(" ")[0])){
						revisionString = rev.getStringProperty("item_revision_id");
					}
				} catch (TCException e1) {
					e1.printStackTrace();
				}

				int rowCount = table.getRowCount();
				for (int i = 0; i < rowCount; i++) {

					// Same grouping as in the check. For the first group, setVersion repeats on
					// each row with the revision found above.
					bomAddEntry.setAssembly_item(assembly.split("/")[0]);
					bomAddEntry.setVersion(revisionString);
					if (!assembly.equals(table.getValueAt(i, 1).toString())) {
						bomEntries.add(bomAddEntry);
						bomAddEntry.setBOMLine(lines);
						bomAddEntry = new BomAdd();
						assembly = table.getValueAt(i, 1).toString();
						// A new group gets a version only if the next revision by index matches
						// its assembly text.
						bomAddEntry.setAssembly_item(assembly.split("/")[0]);
						
						try {
							revIndex ++;
							revisionString = "";
							TCComponentItemRevision nextRev = itemRevisions.get(revIndex);
							String object_string = nextRev.getStringProperty("object_string");
							if(object_string.equals(assembly.split(" ")[0])){
								revisionString = nextRev.getStringProperty("item_revision_id");
								bomAddEntry.setVersion(revisionString);
							}
						} catch (TCException e2) {
							e2.printStackTrace();
						}
						
						
						lines = new ArrayList<Map<String,Object>>();
					}
					if (i == rowCount - 1) {
						bomEntries.add(bomAddEntry);
						bomAddEntry.setBOMLine(lines);
						bomAddEntry = new BomAdd();
					}
					if(table.getValueAt(i, 3).toString().trim().equals(""))
					{
						MessageBox.post(application.getDesktop().getShell(),"工序序号不能为空！","错误",1);
						return;
					}
					Map<String, Object> jsonMap = new HashMap<String,Object>();
					jsonMap.put("item", table.getValueAt(i, 2).toString().split("/")[0]);
					// Unlike the check, the full operation sequence text is sent, together with
					// the quantity column.
					jsonMap.put("operation_seq_num", table.getValueAt(i, 3).toString());
					jsonMap.put("quantity", table.getValueAt(i, 4).toString());
					lines.add(jsonMap);
				}
				
				
				
				 
				// The transfer runs as a queued session operation, so this listener returns
				// without waiting for the result.
				BomAddTransferOperation operation = new BomAddTransferOperation(application, session, bomEntries, bomMap,BomAddTransferDialog.this);
				session.queueOperation(operation);
				
				
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BomAddTransferDialog.this.dispose();
			}
		});

		centerToScreen();
		showDialog();
		setVisible(true);
		System.out.println("end");
	}
	
	
	/**
	 * Posts JSON as form fields usr, svr and args, each URL-encoded, to the URL from the
	 * preference. It returns null on any exception, whose text it stores in msgString, or when cont
	 * or checkResult is missing.
	 */
	private List<AssemblyResult> doPost(Map requestArgs, String svr) {
		// The url and token entries come from the erpPreference preference; token is sent as the
		// usr field.
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl
				.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		JSONObject argsJson = JSONObject.fromObject(requestArgs);
		try {
			System.out.println("开始发送请求");
			String args = argsJson.toString();
			System.out.println(args);
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");
			args = URLEncoder.encode(args, "UTF-8");
			String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
			System.out.println("url==============" + url);
			System.out.println("param===========" + args);
			String response = HttpUtil.doPost(url, param);
			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
			// msg is read before cont, so a reply with msg but no cont returns null while
			// msgString holds the reply text.
			this.msgString = jsonObject.getString("msg");
			if (!jsonObject.has("cont")) {
				return null;
			}
			JSONObject cont = jsonObject.getJSONObject("cont");
			
			// canAllImport is stored even when checkResult is then absent and null is returned.
			canAllImport = cont.getString("canAllImport");
			if (!cont.has("checkResult")) {
				return null;
			}
			JSONArray checkResult = cont.getJSONArray("checkResult");
			// Each checkResult element is mapped to an AssemblyResult through json-lib bean
			// conversion.
			return JSONArray.toList(checkResult,
					AssemblyResult.class);

		} catch (Exception e) {
			e.printStackTrace();
			this.msgString = String.valueOf(e);
		}
		return null;
	}






}
