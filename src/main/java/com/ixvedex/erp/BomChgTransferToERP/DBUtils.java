/*
 * Static helpers for a Teamcenter client that sends BOM changes to ERP. They derive three-digit
 * operation numbers, build read-only sortable Swing tables and offer an Excel save dialog. They
 * also ask an ERP HTTP service which ERP users map to Teamcenter accounts, find item revisions
 * through a saved query, and write transfer records to an Oracle table. The only shared state is
 * the preference name for the ERP endpoint and one static date formatter, used for record
 * timestamps. ConnectionFun opens the JDBC connection that InsertData uses and closes.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentQueryType;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Frame;
import java.io.File;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DBUtils

{
	private static String erpPreference = "connor_tc_to_erp_url";

	/**
	 * Month without padding, such as 3 rather than 03. This matches the to_date mask 'yyyy-fmmm-dd
	 * hh24:mi' in InsertData, where fm accepts the unpadded month.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat("yyyy-M-dd HH:mm");// 设置日期格式

	/**
	 * Returns the numeric value of opNumber plus num, padded to at least three digits. For example,
	 * opNumber "030" with num 10 counts up from 10 to 30, adds 10 and gives "040". opNumber must be a
	 * three-digit string no lower than "010" for the loop to reach it.
	 */
	public static String getStdOpNumber(String opNumber, int num) {
		DecimalFormat df = new DecimalFormat("000");
		String newNumber = "010";
		try {

			// 从010开始递增，直到与itemID相同
			int i = 10;
			while (!(opNumber.compareTo(newNumber) == 0)) {
				i++;
				newNumber = df.format(i);
			}
			// A result above 999 keeps all of its digits, since "000" only sets a minimum width:
			// 995 + 10 gives "1005".
			i += num;
			newNumber = df.format(i);// 格式化数字

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newNumber;

	}

	public static void main(String[] args) {

		String string = "123\n" + "123";
		System.out.println(string);
	}

	/**
	 * A model is built only when dtm is null; a given dtm is returned as it is. The built model's
	 * isCellEditable always returns false, so the table only displays data.
	 */
	public static DefaultTableModel getTableModel(DefaultTableModel dtm,
			Object[] titleNames, Object[][] values) {
		DefaultTableModel tableModel = dtm;

		if (null == dtm) // 当dtm为空时才重新创建DefaultTableModel
		{

			tableModel = new DefaultTableModel(values, titleNames) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};

		}

		return tableModel;
	}

	public static JTable getjTable(JTable partsTable, DefaultTableModel dtm,
			Object[] titleNames, Object[][] values) {
		int columnWidth = 100; // 单列界面宽度像素
		int totalWidth = 1000; // 界面总长度

		if (null == partsTable) {
			// 创建表
			partsTable = new JTable(getTableModel(dtm, titleNames, values));
			partsTable.setRowHeight(20);

			// 设置排序器
			RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
					partsTable.getModel());
			partsTable.setRowSorter(sorter);

			// 动态设置每列的长度
			if (columnWidth * titleNames.length >= totalWidth) // 当需要显示的列数过多时，自动设置每列大小并出现滚动条
			{
				for (int i = 0; i < titleNames.length; i++) {
					partsTable.getColumnModel().getColumn(i)
							.setPreferredWidth(columnWidth);
				}

				partsTable
						.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			} else // 当需要显示的列数较少时，调整列宽时只影响相邻列
			{
				partsTable
						.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			}
		}

		return partsTable;
	}

	// 添加节点
	private static void addNode(DefaultMutableTreeNode parent, String text) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(text);
		parent.add(node);

	}

	/**
	 * 另存为excel格式
	 * 
	 * @param defaultFile
	 *            默认选中的文件
	 * @param item_id
	 *            文件名前缀
	 * @return
	 */
	public static File saveExcelChooser(String defaultFile, String item_id) {
		File file = null;
		JFileChooser chooser = new JFileChooser();
		chooser.setAcceptAllFileFilterUsed(false);
		File desktopDir = javax.swing.filechooser.FileSystemView
				.getFileSystemView().getHomeDirectory(); // 获得桌面路径
		chooser.setCurrentDirectory(desktopDir); // 设置桌面为当前目录
		chooser.setSelectedFile(new File(defaultFile)); // 默认选中保存的文本

		String saveType[] = { "xlsx" };
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Excel工作簿",
				saveType);
		chooser.setFileFilter(filter);
		int returnVal = chooser.showSaveDialog(new Frame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();// 用户输入或选择的文件
			String path = file.getPath();
			String fileName = path.substring(path.lastIndexOf("\\"));
			fileName = item_id + fileName;
			path = file.getParent() + File.separator
					+ fileName.replace("\\", "_");
			System.out.println(path);
			if (!path.toLowerCase().endsWith(".xlsx"))
				// 补上.xlsx扩展名
				path += ".xlsx";
			file = new File(path);
			// An existing file at the final path is deleted before returning, so the caller writes
			// a new workbook rather than adding to the old one.
			if (file.exists())
			// 如果文件已存在
			{
				file.delete();// 删除该文件
			}

		}
		return file;
	}

	
	/**
	 * Reads "url" and "token" from the connor_tc_to_erp_url preference map. It posts userMap
	 * as JSON to the TcERPUserMap service and maps cont.TC_ERP_USER into UserList beans. It
	 * returns null when either key is missing from the response or when any step throws.
	 */
	public static List<UserList> doPost(Map<String, String> userMap,
			TCSession session) {

		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");

		JSONObject userJson = JSONObject.fromObject(userMap);
		
		String svr = "TcERPUserMap";
		try {
			System.out.println("开始发送请求");
			String args = userJson.toString();
			System.out.println(args);
			
			// Each form value is URL-encoded as UTF-8 on its own, so JSON braces, quotes and
			// ampersands cannot break the usr/svr/args body.
			token = URLEncoder.encode(token, "UTF-8"); 
			svr = URLEncoder.encode(svr, "UTF-8"); 
			args = URLEncoder.encode(args, "UTF-8"); 
			
			String param = "usr=" + token + "&" + "svr=" + svr + "&"
					+ "args=" + args;
			System.out.println("url==============" + url);
			System.out.println("param===========" + args+"svr"+svr);
			String result = HttpUtil.doPost(url, param);
			JSONObject jsonObject = JSONObject.fromObject(result);//json转换格式
			System.out.println("json格式===============" + jsonObject);
			
			if (jsonObject.has("cont")) {
				JSONObject cont = jsonObject.getJSONObject("cont");
				if (cont.has("TC_ERP_USER")) {
					JSONArray userArray = cont.getJSONArray("TC_ERP_USER");
					List<UserList> list = JSONArray.toList(userArray,UserList.class);
					// An empty list is still returned after the message, so callers must handle
					// both an empty list and null.
					if(list.size()==0) {
					MessageBox.post("“此TC账号未关联ERP账号，请联系管理员处理”", "提示", 2);	
					}
					return list;
				}

			}
		
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;

	}

	public static boolean isEmpty(String str) {
		return null == str || "".equals(str.trim());
	}

	/**
	 * Looks up str through the session text service and returns the found text. If str is blank,
	 * or the lookup returns blank, str itself is returned.
	 */
	public static String getText(TCSession session, String str) throws Exception {
		if (isEmpty(str)) {
			return str;
		}
		String res = session.getTextService().getTextValue(str);
		if (!isEmpty(res)) {
			return res;
		}
		return str;
	}

	public static int getLen(Object[] objs) {
		int res = 0;
		if (objs != null) {
			res = objs.length;
		}
		return res;
	}

	/**
	 * Returns null when no saved query has that name. Otherwise the query's cache is cleared and
	 * the query refreshed before it is run with the paired keys and vals.
	 */
	public static TCComponent[] query(TCSession session, String queryName,
			String[] keys, String[] vals) throws Exception {

		System.out.println("Query: "+queryName);
		System.out.println("keys = "+Arrays.toString(keys));
		System.out.println("vals = "+Arrays.toString(vals));

		TCComponentQueryType queryType = (TCComponentQueryType) session
				.getTypeComponent("ImanQuery");
		TCComponentQuery query = (TCComponentQuery) queryType.find(queryName);
		// 判断查询是否存在
		if (query == null) 
		{
			System.out.println("null"+queryName);
			return null;
		}
		query.clearCache();
		query.refresh();
		return query.execute(keys, vals);
	}

	/**
	 * Returns a revision only when exactly one hit is found. Blank inputs, no hits, or several
	 * hits all give null.
	 */
	public static TCComponentItemRevision getItemRevision(
			TCSession session, String itemId, String itemRevId) throws Exception {

		System.out.println("Search Revision: "+itemId+itemRevId);
		if (isEmpty(itemId) || isEmpty(itemRevId)) {
			return null;
		}

		// 设置查询名称
		String queryName = "Item Revision...";
		// 查询分类
		String[] keys = new String[] { 
				DBUtils.getText(session, "ItemID"),
				DBUtils.getText(session, "Revision") };
		// 查询分类值
		String[] vals = new String[] { itemId, itemRevId };
		// 执行查询表达式，返回执行的结果
		TCComponent[] res = query(session, queryName, keys, vals);
		// 返回查询结果
		int len = getLen(res);
		if (len == 0) {
			return null;
		} else if (len > 1) {
			System.out.println("找到了多个rev");
			return null;
		}

		return (TCComponentItemRevision) res[0];
	}
	
	/**
	 * Inserts one transfer record stamped with the current time. SQL errors are only printed, so
	 * the caller is not told when the insert fails.
	 */
	public static void InsertData(String itemId, String taskType,String taskNumber,String userName ,String item_rev,TCSession session) {

		Connection con = null;
		PreparedStatement stmt = null;
		
		String sql = "insert into  connor_ERP_record (ItemId,TaskType,TaskNumber,ImpDate,UserName,Rev_Id) values(?,?,?,to_date(?,'yyyy-fmmm-dd hh24:mi'),?,?)";
		try {

			con = ConnectionFun( session);
			   stmt = con.prepareStatement(sql);
			   
				stmt.setString(1, itemId);
				stmt.setString(2, taskType);
				stmt.setString(3, taskNumber);
				stmt.setString(4, df.format(new Date()));
				stmt.setString(5, userName);
				stmt.setString(6, item_rev);
				stmt.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	

		/**
		 * Needs connor_oracle_connection to hold at least three values: the address after
		 * jdbc:oracle:thin:@, the user, then the password. The caller owns the returned connection
		 * and must close it.
		 */
		public static Connection  ConnectionFun(TCSession session) throws SQLException
		{
			String[] settings = session.getPreferenceService().getStringValues("connor_oracle_connection");
			String url = "jdbc:oracle:thin:@"+settings[0];
			String oracleUser = settings[1];
			String password = settings[2];
			
		     Connection conn = null;
			try
			{
			System.out.println(url);
			System.out.println(oracleUser);
			Class.forName("oracle.jdbc.driver.OracleDriver");
			System.out.println("驱动加载成功");
			}
			catch(ClassNotFoundException e){
			System.out.println("驱动加载失败");
			}
			conn = DriverManager.getConnection(url,oracleUser,password);
			System.out.println("数据库连接成功");
			return conn;
		}
 
}
