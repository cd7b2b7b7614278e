/*
 * Shows the gathered operation rows in a read-only table and runs a two-step ERP flow: validate
 * first, then import. Validation groups rows into route entries that carry only department codes
 * and posts them to the RouteAddCheck service through doPost, which reads the URL and token from a
 * preference. doPost leaves the reply message in msgString, and validateImport uses that message
 * and the returned check results to enable the import button, flag the master forms or show the
 * errors. Import closes the dialog and looks up the ERP user code. It then builds one route per
 * assembly group, with revision id, sequence, description, department and hours, and queues
 * ProcessAddTransferToERPOperation on the session.
 */
package com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.ixvedex.erp.BomChgTransferToERP.UserList;
import com.ixvedex.erp.ProcessImport.ProcessImportReadXMLStr;
import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.ixvedex.erp.toolkit.UtilApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.common.TCTable;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;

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

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ProcessAddTransferToERPDialog extends AbstractAIFDialog {
	private static final long serialVersionUID = 1L;
	private TCSession session;
	private AbstractAIFUIApplication application;
	private TCTable table;
	private List<String[]> listRowDatas;
	private Map<String,List<String>> departmentsByAssembly;
	private JButton btnImport;
	private JButton btnValidate;
	private JButton btnCancel;
	private JScrollPane scrollPane;
	private List<TCComponentForm> listProcessRevMasters;
	/**
	 * Name of the preference that doPost reads for the "url" and "token" entries.
	 */
	private static String erpPreference="connor_tc_to_erp_url";
	private boolean isDepartmentNull=false;
	private String msgString;
	
	@SuppressWarnings({ "unchecked", "deprecation" })
	public ProcessAddTransferToERPDialog(TCSession pSession, AbstractAIFUIApplication app,List<String[]> plistRowDatas, Map<String,List<String>> pDepartmentsByAssembly,List<TCComponentForm> plistProcessRevMasters,boolean isDepartmentNull) {
		super(false);
		this.session=pSession;
		this.application=app;
		this.listRowDatas=plistRowDatas;
		this.departmentsByAssembly=pDepartmentsByAssembly;
		this.listProcessRevMasters=plistProcessRevMasters;
		this.isDepartmentNull=isDepartmentNull;
		
		System.out.println("listRowDatas========"+listRowDatas);
		System.out.println("map========"+departmentsByAssembly);
		System.out.println("listProcessRevMasters========"+listProcessRevMasters);

		initUI();
	}


	@SuppressWarnings("serial")
	private void initUI() {
		setTitle("新增工艺路线");
		setLayout(new PropertyLayout());
		String[] colName={"装配件号","工序号","工序说明","部门","标准工时","辅助工时"};
		
		// The table cannot be edited, so doImport and validateImport read back exactly the values
		// the command gathered.
		table = new TCTable(session, colName) {
			@Override
			public boolean isCellEditable(int i, int j) {
					return false;
			}

		};

		// Rows go in list order, and both grouping loops depend on that order.
		fillData();
		UtilApi.FitTableColumns(table);
		
		
		btnValidate = new JButton("工艺路线导入验证");
		
		btnValidate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
		
				validateImport();
			}
		});
		
		btnImport = new JButton("工艺路线导入ERP系统");
		
		btnImport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				try {
					doImport();
				} catch (TCException e1) {
					e1.printStackTrace();
				}
			}
		});

		// Stays disabled until validateImport receives an empty error text.
		btnImport.setEnabled(false);
		
		btnCancel = new JButton("取消");
		
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			
				dispose();
			}
		});
		
		JPanel paneButton=new JPanel();
		
		paneButton.add(btnValidate);
		paneButton.add(btnImport);
		paneButton.add(btnCancel);
		
		scrollPane = new JScrollPane(table);
		this.setPreferredSize(new Dimension(500, 500));
		JPanel paneMain=new JPanel(new BorderLayout());
		paneMain.add("Center",scrollPane);
		
		paneMain.add("South",paneButton);
		add("1.1.left.top",paneMain);
		setResizable(true);
		
		showDialog();
		
		setVisible(true);
	}
	
	public void fillData(){
		int vecSize = listRowDatas.size();
		for(int i=0;i<vecSize;i++){
			table.addRow(listRowDatas.get(i));
		}
		
	}

	/**
	 * Loaded as the dialog is constructed, so if the bundle is missing, building the dialog
	 * throws.
	 */
	private ResourceBundle resource = ResourceBundle.getBundle("tcUser_erpUser");
	@SuppressWarnings("unchecked")
	private void doImport() throws TCException {
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException e) {
			
			e.printStackTrace();
		}
		
		Map<String,String> userMap = new HashMap<String,String>();
		userMap.put("TCUser", user_id);
		// Maps the Teamcenter user id to ERP users. Only the first match is used, and an empty
		// result throws at get(0).
		List<UserList> userLists = DBUtils.doPost(userMap, session);
		UserList userList = userLists.get(0);
		List<RootAddEnty> routes=new ArrayList<RootAddEnty>();
		List<Map<String,String>> routeLines=new ArrayList<Map<String,String>>();
		
		
		// Carries only the creator; the routes are passed to the operation as a separate argument.
		Map routeArgs = new HashMap();
		
		routeArgs.put("creater", userList.getERP_USER_CODE());
		
		RootAddEnty rootEntry=new RootAddEnty();
		// Needs at least one row; an empty table throws here.
		String assembly = table.getValueAt(0, 0).toString();
		int rowCount = table.getRowCount();
		int formIndex=0;
		for(int i=0;i<rowCount;i++){
			if(assembly!=table.getValueAt(i, 0).toString()){
				formIndex=formIndex+1;
				routes.add(rootEntry);
				rootEntry.setRouteLine(routeLines);
				rootEntry=new RootAddEnty();
				assembly=table.getValueAt(i, 0).toString();
				routeLines=new ArrayList<Map<String, String>>();
			}
			rootEntry.setAssembly_item(assembly);
			// formIndex advances once per change of assembly, so rows must stay grouped in the same
			// order as the master forms were collected.
			TCComponentForm tcComponentForm = listProcessRevMasters.get(formIndex);
			// The first object that references the master form supplies the route version through
			// its item_revision_id.
			AIFComponentContext[] whereReferenced = tcComponentForm.whereReferenced();
			TCComponent component = (TCComponent) whereReferenced[0].getComponent();
			rootEntry.setVersion(component.getStringProperty("item_revision_id"));
			// On the last row the entry is closed before that row's line is added. This still
			// works because routeLines is the same list object the entry now holds.
			if(i==rowCount-1){
				routes.add(rootEntry);
				rootEntry.setRouteLine(routeLines);
				rootEntry=new RootAddEnty();
				
			}
			
			Map<String,String> jsonMap=new HashMap<String,String>();
			jsonMap.put("operation_seq_num", table.getValueAt(i, 1).toString());
			jsonMap.put("operation_description",table.getValueAt(i, 2).toString());
			jsonMap.put("department_code", table.getValueAt(i, 3).toString());
			String amount = table.getValueAt(i, 4).toString();
			// A blank (" ") or "0" hour value is sent as null, not as text.
			if(amount.equals(" ")||amount.equals("0")){
				amount = null;
			}
			String amount_auxiliary = table.getValueAt(i, 5).toString();
			if(amount_auxiliary.equals(" ")||amount_auxiliary.equals("0")){
				amount_auxiliary = null;
			}
			jsonMap.put("usage_rate_or_amount", amount);
			jsonMap.put("usage_rate_or_amount_auxiliary",amount_auxiliary);
			
			routeLines.add(jsonMap);
		}
		
		// The operation runs in the session's queue; this dialog is passed along with the routes.
		ProcessAddTransferToERPOperation operation = new ProcessAddTransferToERPOperation(application,session,routes,routeArgs,this);
		session.queueOperation(operation);
		
	}
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void validateImport(){
		
		// Checked first, so no request is sent while any operation lacks a department.
		if(isDepartmentNull==true){
			MessageBox.post(application.getDesktop().getShell(),"部门(设备)不能为空！","警告",4);
			return;
		}
		
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException e) {
			
			e.printStackTrace();
		}
		
		
		
		RootEntry rootEntry=new RootEntry();
		List<RootEntry> routes=new ArrayList<RootEntry>();
		List<Map<String,String>> routeLines=new ArrayList<Map<String,String>>();
		
		Map routeArgs = new HashMap();
		
		String assembly = table.getValueAt(0, 0).toString();
		int rowCount = table.getRowCount();
		// Same grouping as doImport, except that each line holds only the department code, since
		// that is all the check request sends.
		for(int i=0;i<rowCount;i++){
			if(assembly!=table.getValueAt(i, 0).toString()){
				routes.add(rootEntry);
				rootEntry.setRouteLine(routeLines);
				rootEntry=new RootEntry();
				assembly=table.getValueAt(i, 0).toString();
				routeLines=new ArrayList<Map<String, String>>();
			}
			rootEntry.setAssembly_item(assembly);
			if(i==rowCount-1){
				routes.add(rootEntry);
				rootEntry.setRouteLine(routeLines);
				
			}
			
			Map<String,String> jsonMap=new HashMap<String,String>();
			jsonMap.put("department_code", table.getValueAt(i, 3).toString());
			
			routeLines.add(jsonMap);
		}
		// The check service receives the route list under the key "ROUTE".
		routeArgs.put("ROUTE",routes);
		
		
		List<RootCheckResult> checkResults = this.doPost(routeArgs,"RouteAddCheck");
		
		// msgString is set by doPost: the ERP's message, or the exception when the request fails.
		if("succ".equals(msgString)){
			
			// Turns the check results into error text; this method treats an empty string as a
			// full pass.
			String errorInfo = ProcessImportReadXMLStr.loadAddElements(checkResults);
			System.out.println(errorInfo);
			if(errorInfo.equals("")){
				MessageBox.post(application.getDesktop().getShell(),"导入验证成功，可以执行导入操作！","成功",2);
				btnImport.setEnabled(true);
			}else if(errorInfo.equals("所有的工艺路线都已经存在")){
				this.dispose();
				Object[] byPassArgs=new Object[1];
				byPassArgs[0] = 11;
				TCUserService service = session.getUserService();
				int formNum = listProcessRevMasters.size();
				for(int i=0;i<formNum;i++){
					try {
						service.call("openByPass", byPassArgs);
						try {
							listProcessRevMasters.get(i).setLogicalProperty("nhl8_ERPimpSucc", true);
						} finally {
							service.call("closeByPass", byPassArgs);
						}
					} catch (TCException e1) {
						e1.printStackTrace();
					}
				}
				MessageBox.post(application.getDesktop().getShell(),"工艺路线已经存在，不可重复导入；如需变更，请执行变更导入！","警告",2);
				return;
			}else{
				// Shown later on the Swing event thread; the import button stays disabled.
				SwingUtilities.invokeLater(new ValidateFailDialog("验证失败，请查看详细信息：","警告",errorInfo));
			}
		}else{
			// msgString holds either the ERP's own message or an exception's text.
			MessageBox.post(application.getDesktop().getShell(),msgString,"验证出现错误",1);
			return;
			
		} 
		
	}
	
	/**
	 * 请求方法
	 * @param requestArgs
	 * @param svr 服务名
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<RootCheckResult> doPost(Map requestArgs, String svr) {
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		// Gson serialises the map and the nested route objects by their fields; json-lib then
		// parses that text back into a JSONObject.
		String jsonString = new Gson().toJson(requestArgs);
		JSONObject argsJson = JSONObject.fromObject(jsonString);
		try {
            System.out.println("开始发送请求");
            String args = argsJson.toString();
            System.out.println(args);
            // The request is a form body with three URL-encoded parameters: usr (the token), svr
            // (the service) and args (the JSON).
            token = URLEncoder.encode(token, "UTF-8");
            svr = URLEncoder.encode(svr, "UTF-8");
            args = URLEncoder.encode(args, "UTF-8");
            String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
            System.out.println("url==============" + url);
            System.out.println("param===========" + args);
            String response = HttpUtil.doPost(url, param);
            JSONObject jsonObject = JSONObject.fromObject(response);
            System.out.println("json格式===============" + jsonObject);
            // svr is already encoded here. "RouteAddCheck" encodes to itself, so the match still
            // works; any other service returns null without setting msgString.
            if(svr.equals("RouteAddCheck")){
            	//获取返回的消息
                msgString = jsonObject.getString("msg");
            }else{
            	return null;
            }
            // Results are read from cont.checkResult. If either key is missing, the method returns
            // null while msgString keeps the reply's message.
            if(jsonObject.has("cont")){
            	JSONObject cont = jsonObject.getJSONObject("cont");
            	if(cont.has("checkResult")){
            		JSONArray checkResult  = cont.getJSONArray("checkResult");
            		Gson gson = new Gson();
            		return gson.fromJson(checkResult.toString(),new TypeToken<List<RootCheckResult>>(){}.getType());
            	}else{
            		return null;
            	}
            }else{
            	return null;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            msgString = String.valueOf(e);
            return null;
        }
		
	}

}
