/*
 * Shows PLM process route rows in a read-only table, checks them against the ERP route of each
 * assembly, and sends changed routes for import. The constructor stores the rows and forms and
 * builds the window, and fillData sorts the rows by assembly and operation number and loads them.
 * The validate button builds one entry per assembly and posts it through doPost, which also sets
 * msgString. On success it fills the ERP tab and rebuilds the PLM table with a status on each row.
 * The import button stays disabled until a validation finds changes; doImport then regroups the
 * non-deleted rows with their hours and queues a ProcessChgTransferOperation.
 */
package com.ixvedex.erp.ProcessImport.ProcessChgTransferToERP;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.ixvedex.erp.BomChgTransferToERP.UserList;
import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.RootAddEnty;
import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.RootEntry;
import com.ixvedex.erp.ProcessImport.ProcessImportReadXMLStr;
import com.ixvedex.erp.ProcessImport.ValidateFailDialog;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.ixvedex.erp.toolkit.UtilApi;
import com.ixvedex.erpintegration.entity.RouteCheckResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.common.TCTable;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ProcessChgTransferToERPDialog extends AbstractAIFDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	// 变量声明区
	private TCSession session;
	private AbstractAIFUIApplication application;
	/** 工序路线列表格 */
	private TCTable newTable;
	private TCTable oldTable;
	/**
	 * Rows whose first two cells are assembly and operation number; fillData sorts this
	 * caller-supplied list in place.
	 */
	private List<String[]> listRowDatas;

	private JButton btnImport;
	private JButton btnValidate;
	private JButton btnCancel;

	private JScrollPane newScrollPane;
	private JScrollPane oldScrollPane;
	private JTabbedPane tabbedPane = null;
	private Map<String, List<String>> departmentsByAssembly;

	/** 定义集合存放TC版本工艺路线规划的表单 */
	private List<TCComponentForm> listProcessRevMasters;

	/**
	 * When true, validateImport stops with a warning before any request is built.
	 */
	private boolean isDepartmentNull = false;

	/**
	 * Preference name that doPost reads to get the ERP url and token.
	 */
	private static String erpPreference = "connor_tc_to_erp_url";

	/**
	 * Reply message of the last check call, or the exception text when that call failed;
	 * validateImport treats anything other than succ as an error.
	 */
	private String msgString;

	// 初始化区域
	public ProcessChgTransferToERPDialog(TCSession pSession, AbstractAIFUIApplication app,
			List<String[]> plistRowDatas, Map<String, List<String>> pDepartmentsByAssembly,
			List<TCComponentForm> plistProcessRevMasters, boolean isDepartmentNull) {
		super(false);
		session = pSession;
		application = app;
		listRowDatas = plistRowDatas;
		departmentsByAssembly = pDepartmentsByAssembly;
		listProcessRevMasters = plistProcessRevMasters;
		this.isDepartmentNull = isDepartmentNull;
		initUI();
	}

	private void initUI() {// 初始化用户视图的对象
		this.setTitle("变更工艺路线");
		setLayout(new PropertyLayout());

		//新列表
		String[] colName = { "装配件号", "工序号", "工序说明", "部门", "标准工时", "辅助工时", "状态"};
		// Overriding isCellEditable to return false keeps every cell read-only.
		newTable = new TCTable(this.session, colName){
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int i, int j) {
				return false;
			}
		};
		//老列表
		String[] oldColName = { "装配件号", "工序号", "工序说明", "部门", "标准工时", "辅助工时"};
		oldTable = new TCTable(this.session, oldColName){
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int i, int j) {
				return false;
			}
		};
		// Filled before fitting, so the column widths follow the content.
		this.fillData();
		//自适应列宽
		UtilApi.FitTableColumns(newTable);

		btnValidate = new JButton("工艺路线导入验证");
		btnValidate.addActionListener(this);

		btnImport = new JButton("工艺路线导入ERP系统");
		btnImport.addActionListener(this);
		// Enabled only by a validation in which at least one row is not unchanged.
		btnImport.setEnabled(false);
		
		btnCancel = new JButton("取消");
		btnCancel.addActionListener(this);

		JPanel paneButton = new JPanel();
		paneButton.add(btnValidate);
		paneButton.add(btnImport);
		paneButton.add(btnCancel);

		this.newScrollPane = new JScrollPane(newTable);
		this.oldScrollPane = new JScrollPane(oldTable);

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setTabPlacement(JTabbedPane.TOP);
		Icon icon = new ImageIcon("projectobject_16.png");
		tabbedPane.addTab("PLM新工艺", icon, newScrollPane, "PLM新工艺");
		tabbedPane.addTab("ERP老工艺", icon, oldScrollPane, "ERP老工艺");

		// The ERP tab stays disabled until a successful validation fills oldTable.
		tabbedPane.setEnabledAt(1, false); // 老工艺一开始设置不可用
		
		JPanel paneMain = new JPanel(new BorderLayout());
		paneMain.add("Center", tabbedPane);
		paneMain.add("South", paneButton);
		
		this.add("1.1.left.top", paneMain);
		this.setPreferredSize(new Dimension(500, 600));
		showDialog();
		this.setVisible(true);
	}

	/**
	 * Sorts by assembly and then by operation number, both as strings, so each assembly's rows are
	 * contiguous, which the grouping loops in doImport and validateImport rely on. The order is
	 * lexicographic, so operation 100 sorts before 20 because "1" < "2".
	 */
	public void fillData() {
		int vecSize = listRowDatas.size();
		
		Collections.sort(listRowDatas, new Comparator<String[]>() {
			@Override
			public int compare(String[] o1, String[] o2) {
				if (o1[0].equals(o2[0])) {
					return o1[1].compareTo(o2[1]);
				} else {
					return o1[0].compareTo(o2[0]);
				}
			}
		});
		
		for (int i = 0; i < vecSize; i++) {
			newTable.addRow(listRowDatas.get(i));
		}
	}
	/**
	 * Loaded when the dialog is created; getBundle throws MissingResourceException if
	 * tcUser_erpUser cannot be found, so the constructor fails with it.
	 */
	private ResourceBundle resource = ResourceBundle.getBundle("tcUser_erpUser");
	// 业务实现区
	// 工艺路线导入
	@SuppressWarnings("unchecked")
	private void doImport() throws TCException {
		// 获取当前的tc登陆用户的工号
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException ex) {
			ex.printStackTrace();
		}
		
		
		// 通过这个工号去完成登陆ERP系统
		Map<String, String> userMap = new HashMap<String, String>();
		userMap.put("TCUser", user_id);
		// The first user the lookup returns supplies the ERP creator code; an empty list makes
		// get(0) throw IndexOutOfBoundsException.
		List<UserList> userLists = DBUtils.doPost(userMap, this.session);
		UserList userList = userLists.get(0);

		// 首先做一个最外层盒子
		List<RootAddEnty> routes = new ArrayList<RootAddEnty>();
		// 准备某一个装配件下的多行基本信息合集
		List<Map<String, String>> routeLines = new ArrayList<Map<String, String>>();
		// 这个是准备参数的
		Map routeArgs = new HashMap();
		
		// routeArgs carries only the creator code and is handed to the operation together with
		// routes.
		routeArgs.put("creater", userList.getERP_USER_CODE()); // 正式提交的数据ERP_USER_CODE
	
		System.out.println("creater"+userList.getERP_USER_CODE()); 
		RootAddEnty rootEntry = new RootAddEnty();
		// 装配件号
		String assembly = newTable.getValueAt(0, 0).toString();
		int rowCount = newTable.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			// 获取每一行的工序状态
			String state = newTable.getValueAt(i, 6).toString();
			if (state.equals("删除")) {
				// 删除的工序跳过
				System.out.println("跳过删除");
				// A deleted row that is the last row still has to flush the pending entry,
				// otherwise the final assembly would never be added to routes.
				if (rootEntry.getAssembly_item() != null && !rootEntry.getAssembly_item().equals("") && i == rowCount - 1) {
					routes.add(rootEntry);
					rootEntry.setRouteLine(routeLines);
				}
				continue;
			} else {
				// 其余工序加入提交数据
				if (!assembly.equals(newTable.getValueAt(i, 0).toString())) {
					System.out.println("new ArrayList？"+newTable.getValueAt(i, 0).toString());
					routes.add(rootEntry);
					rootEntry.setRouteLine(routeLines);
					rootEntry = new RootAddEnty();
					assembly = newTable.getValueAt(i, 0).toString();
					routeLines = new ArrayList<Map<String, String>>();
				}
				rootEntry.setAssembly_item(assembly);
				
				// The forms are in selection order and the rows sorted by assembly, so the group's
				// revision is the one whose item id less its last two characters is the assembly.
				TCComponent component = null;
				// whereReferenced()[0] takes the first object referencing each form. When several
				// forms match, the last one in the list wins, and at least one must match each
				// assembly or component stays null for the revision lookup below.
				for (TCComponentForm tcComponentForm : listProcessRevMasters) {
					TCComponent revision = (TCComponent) tcComponentForm.whereReferenced()[0].getComponent();
					String processId = revision.getStringProperty("item_id");
					if (processId.substring(0, processId.length() - 2).equals(assembly)) {
						component = revision;
					}
				}
				
				// 版本号
				rootEntry.setVersion(component.getStringProperty("item_revision_id"));
				// The last row closes the current entry here, before its own operation map is
				// appended below; the map still reaches the entry because routeLines is shared by
				// reference.
				if (i == rowCount - 1) {
					routes.add(rootEntry);
					rootEntry.setRouteLine(routeLines);
					System.out.println("assembly" + assembly + "rootEntry" + rootEntry.getAssembly_item());
				}

				// 准备最基本的信息
				Map<String, String> jsonMap = new HashMap<String, String>();
				jsonMap.put("operation_seq_num", newTable.getValueAt(i, 1).toString());
				jsonMap.put("operation_description", newTable.getValueAt(i, 2).toString());
				jsonMap.put("department_code", newTable.getValueAt(i, 3).toString());
				String amount = newTable.getValueAt(i, 4).toString();
				
				// Blank, single-space or zero hours are put into the map as null instead of as
				// text.
				if (amount.equals(" ") || amount.equals("0") || amount.equals("")) {
					amount = null;
				}
				String amount_auxiliary = newTable.getValueAt(i, 5).toString();
				if (amount_auxiliary.equals(" ") || amount_auxiliary.equals("0") || amount_auxiliary.equals("")) {
					amount_auxiliary = null;
				}
				jsonMap.put("usage_rate_or_amount", amount);
				jsonMap.put("usage_rate_or_amount_auxiliary", amount_auxiliary);
				routeLines.add(jsonMap);
			}
		}

		this.dispose();
		System.out.println("测试" + routes.size());

		// The operation gets the grouped routes, the creator arguments and this dialog, and is
		// handed to the session's operation queue.
		ProcessChgTransferOperation operation = new ProcessChgTransferOperation(application, session, routes, routeArgs, this);
		this.session.queueOperation(operation);
	}
	
	// 验证导入
	@SuppressWarnings("unchecked")
	public void validateImport() {
		// 判断：部分工艺的部门为空
		if (isDepartmentNull) {
			MessageBox.post(application.getDesktop().getShell(), "部分工艺的部门为空，请填写部门再进行导入！", "警告", 4);
			return;
		}

		// 获取当前的tc登陆用户的工号
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException ex) {
			ex.printStackTrace();
		}

		// 首先做一个最外层盒子
		List<RootEntry> routes = new ArrayList<RootEntry>();
		// 准备某一个装配件下的多行基本信息合集
		List<Map<String, String>> routeLines = new ArrayList<Map<String, String>>();
		// 这个是准备参数的
		Map<String, List> routeArgs = new HashMap<String, List>();
		// 装配件号
		RootEntry rootEntry = new RootEntry();
		//第一个物料号存储
		String assembly = newTable.getValueAt(0, 0).toString();
		int rowCount = newTable.getRowCount();
		// Uses the same grouping as doImport, except that deleted rows still mark group boundaries
		// before being skipped. An assembly whose rows are all deleted is therefore sent with an
		// empty line list.
		for (int i = 0; i < rowCount; i++) {
			if (!assembly.equals(newTable.getValueAt(i, 0).toString())) {
				routes.add(rootEntry);
				rootEntry.setRouteLine(routeLines);
				rootEntry = new RootEntry();
				assembly = newTable.getValueAt(i, 0).toString();
				routeLines = new ArrayList<Map<String, String>>();
			}
			rootEntry.setAssembly_item(assembly);
			if (i == rowCount - 1) {
				routes.add(rootEntry);
				rootEntry.setRouteLine(routeLines);
			}
			// 上次验证加入的删除行不是PLM的工序，与导入一样跳过
			if ("删除".equals(newTable.getValueAt(i, 6))) {
				continue;
			}
			// 准备最基本的信息
			Map<String, String> jsonMap = new HashMap<String, String>();
			jsonMap.put("department_code", newTable.getValueAt(i, 3).toString());
			jsonMap.put("operation_seq_num", newTable.getValueAt(i, 1).toString());
			routeLines.add(jsonMap);
		}

		routeArgs.put("ROUTE", routes);
		List<RouteCheckResult> checkResults = this.doPost(routeArgs, "RouteChgCheck");
		System.out.println(checkResults);
		// msgString is set by doPost: the ERP's message, or the exception when the request fails;
		// an error reply comes without a result list.
		if (!msgString.equals("succ")) {
			MessageBox.post(application.getDesktop().getShell(), msgString, "验证出现错误", 1);
			return;
		}

		List<String> listAll = new ArrayList<String>();
		List<String> listAllAssAndOper = new ArrayList<String>();
		List<String[]> listOld = new ArrayList<String[]>();
		List<String> listOldAssAndOper = new ArrayList<String>();
		String errorInfo = "";
		StringBuffer buffer = new StringBuffer();

		// Fills buffer with error text and fills four lists. The code below needs listAll entries
		// in the same comma format as allSb, with listAllAssAndOper holding their
		// assembly,operation keys at the same indexes, and listOld rows sharing indexes with
		// listOldAssAndOper.
		ProcessImportReadXMLStr.loadChgElements(checkResults, buffer, listAll, listAllAssAndOper, listOld, listOldAssAndOper);

		errorInfo = buffer.toString();
		if (errorInfo.equals("")) {
			// 验证通过：合并后放到新的表格中展示
			// 放到老列表中展示：排序的是副本，listOld与listOldAssAndOper的下标保持一致
			List<String[]> listOldSorted = new ArrayList<String[]>(listOld);
			Collections.sort(listOldSorted, new Comparator<String[]>() {
				@Override
				public int compare(String[] o1, String[] o2) {
					if (o1[0].equals(o2[0])) {
						return o1[1].compareTo(o2[1]);
					} else {
						return o1[0].compareTo(o2[0]);
					}
				}
			});
			oldTable.clear();
			int listOldSize = listOldSorted.size();
			for (int i = 0; i < listOldSize; i++) {
				oldTable.addRow(listOldSorted.get(i));
			}
			tabbedPane.setEnabledAt(1, true);

			// 新工艺列表修改
			// 先遍历标准新工艺如果与老工艺同装配到工序级重合则用TC的
			List<String[]> resultList = new ArrayList<String[]>();
			String[] newRowData;
			int notChangeNum = 0;
			// Rows marked deleted by an earlier validation are dropped here and rebuilt from what
			// is left in listAll. For key A,10: absent from the ERP keys gives 新增; present with
			// all six fields equal gives 未改; present with any field different gives 修改.
			for (int row = 0; row < rowCount; row++) {
				if ("删除".equals(newTable.getValueAt(row, 6))) {
					continue;
				}
				newRowData = new String[7];
				String assembly_item_number = newTable.getValueAt(row, 0).toString(); // 装配件号
				String operation_seq_num = newTable.getValueAt(row, 1).toString(); // 工序号
				String operation_description = newTable.getValueAt(row, 2).toString(); // 工序说明
				String department_code = newTable.getValueAt(row, 3).toString(); // 部门
				String usage_rate_or_amount = newTable.getValueAt(row, 4).toString(); // 标准工时
				String usage_rate_or_amount_auxiliary = newTable.getValueAt(row, 5).toString(); // TC辅助工时

				StringBuffer assAndOper = new StringBuffer(assembly_item_number).append(",").append(operation_seq_num);
				StringBuffer allSb = new StringBuffer(assAndOper.toString()).append(",").append(operation_description)
						.append(",").append(department_code).append(",").append(usage_rate_or_amount).append(",")
						.append(usage_rate_or_amount_auxiliary);

				newRowData[0] = assembly_item_number;
				newRowData[1] = operation_seq_num;
				newRowData[2] = operation_description;
				newRowData[3] = department_code;
				newRowData[4] = usage_rate_or_amount;
				newRowData[5] = usage_rate_or_amount_auxiliary;

				if (!listOldAssAndOper.contains(assAndOper.toString())) {
					// 如果不存在于老工艺表中，必定是新增的行
					newRowData[6] = "新增";
				} else if (listAll.contains(allSb.toString())) {
					// 如果存在于老工艺中，而且完全相同，则是未改通过
					newRowData[6] = "未改";
					notChangeNum++;
				} else {
					// 如果存在于老工艺中，但是不相同，则是修改通过
					newRowData[6] = "修改";
				}
				// Removing by index and then by value drops the same position from both lists,
				// keeping them aligned. After the loop they hold only the ERP operations that no
				// PLM row matched.
				int index = listAllAssAndOper.indexOf(assAndOper.toString());
				if (index != -1) {
					// 找到这一行所在listAll中的位置，然后在listAll中将这个元素删除。
					// 经过上面一步后，如果还有的话老工艺表中装配件号+工序号的值，那么就是需要删除的
					listAll.remove(index);
					listAllAssAndOper.remove(assAndOper.toString());
				}

				resultList.add(newRowData);
			}

			int listNewSize = listAll.size();
			if(listNewSize > 0) {
				for (int i = 0; i < listNewSize; i++) {
					newRowData = new String[7];
					// Only the first two fields form the key, so commas in a description do not
					// change the lookup; an entry whose key is not in listOldAssAndOper is left
					// out.
					String[] fields = listAll.get(i).split(",");
					String oldAssAndOper = new StringBuilder(fields[0]).append(",").append(fields[1]).toString();
					if (listOldAssAndOper != null) {
						System.out.println("listOldAssAndOper:" + listOldAssAndOper.toString());
					}
					if (oldAssAndOper != null) {
						System.out.println("oldAssAndOper:" + oldAssAndOper.toString());
					}
					// 物料号在老工艺表中的位置
					int index = listOldAssAndOper.indexOf(oldAssAndOper);
					// Deleted rows take description, department and hours from the ERP row, found
					// by its key in listOldAssAndOper, which shares indexes with listOld.
					if(index >= 0 && index < listOld.size()) {
						String[] oldStr = listOld.get(index);
						newRowData[0] = fields[0];
						newRowData[1] = fields[1];
						newRowData[2] = oldStr[2];
						newRowData[3] = oldStr[3];
						newRowData[4] = oldStr[4];
						newRowData[5] = oldStr[5];
						newRowData[6] = "删除";
						resultList.add(newRowData);
					}
				}
			}

			// Re-sorting places the deleted rows among the other rows of their assembly.
			Collections.sort(resultList, new Comparator<String[]>() {
				@Override
				public int compare(String[] o1, String[] o2) {
					if (o1[0].equals(o2[0])) {
						return o1[1].compareTo(o2[1]);
					} else {
						return o1[0].compareTo(o2[0]);
					}
				}
			});
			int newSize = resultList.size();
			this.newTable.clear();
			for (int i = 0; i < newSize; i++) {
				newTable.addRow(resultList.get(i));
			}

			// 设置列表数据以及改变颜色
			for (int i = 0; i < 7; i++) {
				newTable.getColumn(newTable.getColumnName(i)).setCellRenderer(new MyDefaultTableCellRenderer());
			}

			// The dialog takes the width of the wider of the two fitted tables, with a height of
			// 400.
			int oldWidth = UtilApi.FitTableColumns(oldTable);
			int newWidth = UtilApi.FitTableColumns(newTable);

			if (oldWidth > newWidth) {
				this.setPreferredSize(new Dimension(oldWidth, 400));
			} else {
				this.setPreferredSize(new Dimension(newWidth, 400));
			}

			// 如果全部都是未改，那么说明tc系统工艺路线和erp系统工艺路线一致，不用导入。
			if (notChangeNum == resultList.size()) {
				MessageBox.post(application.getDesktop().getShell(), "与ERP中的工艺路线（工序号、工序说明、部门、工时）一致，无需导入！", "警告", 4);
				// 设置这些表单对象为已导入的
				int formNum = listProcessRevMasters.size();
				Object[] byPassArgs = new Object[1];
				byPassArgs[0] = 11;
				TCUserService service = session.getUserService();
				// Each form is flagged separately; a failure is printed and the loop goes on with
				// the next form.
				for (int i = 0; i < formNum; i++) {
					try {
						// The flag is written between openByPass and closeByPass; closeByPass
						// runs even if setLogicalProperty throws.
						service.call("openByPass", byPassArgs);
						try {
							listProcessRevMasters.get(i).setLogicalProperty("nhl8_ERPimpSucc", true);
						} finally {
							service.call("closeByPass", byPassArgs);
						}
					} catch (TCException e) {
						e.printStackTrace();
					}
				}

				return;
			} else {
				MessageBox.post(application.getDesktop().getShell(), "导入验证成功，可以执行导入操作！", "成功", 2);
				this.btnImport.setEnabled(true);
			}

		} else {
			// The failure dialog is a Runnable, run later on the Swing event thread with the
			// collected error text.
			SwingUtilities.invokeLater(new ValidateFailDialog("验证失败，请查看详细信息：", "警告", errorInfo));
		}
	}

	// 行为监听
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnImport) { // 导入
			// dispose only releases the window; the table still holds its rows, so doImport can
			// read them afterwards.
			this.dispose();
			try {
				doImport();
			} catch (TCException e1) {
				e1.printStackTrace();
			}
		} else if (e.getSource() == btnValidate) {// 验证
			validateImport();
		} else if (e.getSource() == btnCancel) {// 取消按钮
			this.dispose();
		}
	}

	// newTable值渲染
	public class MyDefaultTableCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Status comes from column 6 of the same row, so every cell of a row gets one colour.
			// DefaultTableCellRenderer.setBackground also stores the colour as the unselected
			// background, which the super call applies unless the row is selected. An unknown
			// status keeps the colour of the previous cell, because each column reuses its
			// renderer.
			String status = table.getValueAt(row, 6).toString();
			if (status.equals("删除")) {
				this.setBackground(Color.RED);
			} else if (status.equals("新增")) {
				this.setBackground(Color.GREEN);
			} else if (status.equals("修改")) {
				this.setBackground(Color.YELLOW);
			} else if (status.equals("未改")) {
				this.setBackground(Color.WHITE);
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	/**
	 * post 请求，向ERP发送工艺路线校验
	 */
	private List<RouteCheckResult> doPost(Map requestArgs, String svr) {
		// getPreferenceHashMap reads erpPreference into a map; only the url and token keys are
		// used.
		HashMap<String ,String> preferenceHashMap=TCPreferenceUitl.getPreferenceHashMap(session,4,erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");

		// The arguments go through Gson to text and back into a net.sf.json object, whose toString
		// becomes the args value.
		String jsonString = new Gson().toJson(requestArgs);
		JSONObject argsJson = JSONObject.fromObject(jsonString);

			try {
				System.out.println("开始发送请求");
				String args = argsJson.toString();
				System.out.println(args);
				// Each value is URL-encoded as UTF-8 into a form body of
				// usr=token&svr=service&args=json.
				token = URLEncoder.encode(token, "UTF-8");
				svr = URLEncoder.encode(svr, "UTF-8");
				args = URLEncoder.encode(args, "UTF-8");
				String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
				System.out.println("url==============" + url);
				System.out.println("param===========" + args);
				String msg = HttpUtil.doPost(url, param);
				// 对接收的json字符串进行解析
				JSONObject jsonObject = JSONObject.fromObject(msg);
				System.out.println("json格式===============" + jsonObject);
				// svr is compared after encoding, and encoding leaves RouteChgCheck unchanged.
				// Check calls therefore pass here, while any other service returns null without
				// touching msgString.
				if (!svr.equals("RouteChgCheck")) {
					return null;
				}
				
				msgString = jsonObject.getString("msg");

				// Without cont or cont.checkResult the method returns null, and msgString alone
				// tells the caller what the ERP answered.
				if (!jsonObject.has("cont"))
					return null;

				JSONObject cont = jsonObject.getJSONObject("cont");
				
				if (!cont.has("checkResult")) {
					return null;
				}
				
				JSONArray checkResult = cont.getJSONArray("checkResult");

				Gson gson = new Gson();
				// The checkResult array is parsed into a list of RouteCheckResult objects.
				return gson.fromJson(checkResult.toString(),
						new TypeToken<List<RouteCheckResult>>() {
				}.getType());

			} catch (Exception e1) {
				e1.printStackTrace();
				// The exception text becomes the message that validateImport shows, and null is
				// returned.
				msgString = String.valueOf(e1);
			}
		

		return null;
	}

}
