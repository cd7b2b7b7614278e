/*
 * Sends the ticked rows of an item table to an ERP web service, one item per request, and then
 * waits for the ERP side to finish each one. Each request returns a task number, which is written
 * to the connor_ERP_record table. The table's ImpResult column is then polled once a second until
 * every task reports success, and on each success the nhl8_ItemimpSucc flag is set on that
 * revision's master form. The work runs on a worker thread that a Daemon watchdog interrupts after
 * a timeout read from a preference. The stmt, connection and resultSet fields are shared by the
 * worker and the cleanup code in executeOperation, so either side can close them.
 */
package com.ixvedex.erp.ItemAddTransferSendToERP;

import com.ixvedex.erp.BomChgTransferToERP.DBUtils;
import com.ixvedex.erp.BomChgTransferToERP.UserList;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;

import net.sf.json.JSONObject;

public class SendToERPOperation extends AbstractAIFOperation 
{

	private AbstractAIFUIApplication app;
	private TCSession session;
	private ResourceBundle resource = ResourceBundle.getBundle("tcUser_erpUser");
	private String errInfo = "";
	private JTable table;
	private AbstractAIFDialog dialog;
	private final String CONNOR_ORACLE_CONNECTION = "connor_oracle_connection";
	private final String CONNOR_TC_TO_ERP_PART_TIME = "connor_tc_to_erp_part_time";
	/**
	 * The month has no leading zero, which matches the fm modifier in the to_date format used by
	 * InsertData.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-M-dd HH:mm");
	private String user_id;
	private List<String> itemIds = new ArrayList<String>();  
	private String itemAddSvr = "ITEMAdd";
	private List<String> orgInfos = new ArrayList<>();
	private String erpPreference = "connor_tc_to_erp_url";
	private List<TCComponentItemRevision> itemRevisions;
	
	/**
	 * These three fields are set inside importItemToERP and closed either there or by the timeout
	 * and failure branches in executeOperation. They hold only the most recent statement and
	 * result set.
	 */
	private PreparedStatement stmt;
	private Connection connection;
	private ResultSet resultSet;
	
	/**
	 * itemIds.size() sets how many table rows are read. orgInfos needs one entry per ticked row,
	 * and itemRevisions needs one entry per table row.
	 */
	public SendToERPOperation(AbstractAIFUIApplication app,TCSession session,JTable table,AbstractAIFDialog dialog,List<String> itemIds,List<String> orgInfos,List<TCComponentItemRevision> itemRevisions) {
		this.app = app;
		this.session = session;
		this.table = table;
		this.dialog = dialog;
		this.itemIds = itemIds;
		this.orgInfos = orgInfos;
		this.itemRevisions = itemRevisions;
	}
	
	
	@Override
	public void executeOperation() throws Exception {
		// This is read on the calling thread before the worker starts. It is later used as the
		// TCUser lookup key and as the UserName column.
		user_id = session.getUser().getProperty("user_id"); 
		/**
		 * 获取连接超时时间
		 */
		String timeout = session.getPreferenceService().getStringValue(CONNOR_TC_TO_ERP_PART_TIME);
		// The value is taken as seconds and parsed with new BigDecimal. Text that is not numeric
		// throws NumberFormatException here, before any thread starts.
		if(timeout != null && timeout.length() > 0)
		{
			System.out.println("超时时间为"+timeout+"秒！");
			// The worker only sees the watchdog's interrupt at its Thread.sleep calls. These then
			// throw InterruptedException, which leads into the timeout branch below.
			Daemon daemon = new Daemon(new Thread(){
				public void run(){
					WaitingDialog waitingDialog=new WaitingDialog(app.getDesktop(),"INFOMATION","正在导入ERP...");
					waitingDialog.setAlwaysOnTop(true);
					waitingDialog.setVisible(true);
					boolean imported=false;
					try {
						imported=importItemToERP();
					}catch(InterruptedException e){
						waitingDialog.setVisible(false);
						try
						{
							if( resultSet != null)
								resultSet.close();
							if( stmt != null )
								stmt.close();
							if(connection != null )
								connection.close();
						}
						catch (SQLException ee)
						{
							ee.printStackTrace();
						}
						MessageBox.post("导入超时！", "", 2);
						dialog.dispose();
						return;
					}catch (Exception e){
						e.printStackTrace();
						
						dialog.dispose();
					}
					if(imported){
						waitingDialog.setVisible(false);
						MessageBox.post("导入成功！", "", 2);
						
					}else{
						
						waitingDialog.setVisible(false);
						try{
							if(resultSet != null){
								resultSet.close();
							}
							if(stmt != null){
								stmt.close();
							}
							if(connection != null){
								connection.close();
							}
						}catch(SQLException e){
							e.printStackTrace();
						}
						MessageBox.post(errInfo +"导入失败！", "", 2);
					}
				}
			}, new BigDecimal(timeout));
			 
			// The Daemon runs on its own thread, so executeOperation returns at once while the
			// import continues in the background.
			new Thread(daemon).start();
		}
		else
		{
			MessageBox.post("请联系管理员配置" + CONNOR_TC_TO_ERP_PART_TIME + "首选项", "", 2);
		}
	}
	/**
	 * Builds one request map per ticked row, posts each one separately, and records the returned
	 * task number. It then polls until all tasks succeed, in which case it returns true. It
	 * returns false as soon as one task reports failure or an invalid task id.
	 */
	private boolean importItemToERP()throws InterruptedException,Exception{
		Map<String, String> userMap = new HashMap<>();
		userMap.put("TCUser", user_id);
		List<UserList> userLists = DBUtils.doPost(userMap, this.session);
		// Only the first mapped ERP user is used. An empty result makes get(0) throw
		// IndexOutOfBoundsException.
		UserList userList = userLists.get(0);
		Map<String,Object> itemAddMap = new HashMap<>();
		List<Map<String,Object>> itemAddList = new ArrayList<>();
		Map<String,Boolean> orgMap = new HashMap<>();
		itemAddMap.put("creater", userList.getERP_USER_CODE());
		
		int itemCount = itemIds.size();
		List<Integer> partTranNums = new ArrayList<>(); 
		int tickedCount=0;
		for(int i=0;i<itemCount;i++)
		{    
			// This one-millisecond sleep gives the loop a point where a timeout interrupt can be
			// noticed.
			Thread.sleep(1);
			Map<String,Object> itemMap = new HashMap<>();
			// The column layout is 0 tick, 1 item id, 2 name, 3 unit, 4 to 6 organisation flags, 9
			// template and 10 to 11 categories. Columns 0 and 4 to 6 must hold Boolean values or
			// the cast fails.
			Boolean Nhl8_IfToERP_value = ((Boolean)this.table.getValueAt(i, 0)).booleanValue();
			String nhl8_wlzt_value = (String) this.table.getValueAt(i, 7);
			String item_id_value = (String) this.table.getValueAt(i, 1);
			String object_name_value = (String)this.table.getValueAt(i, 2);
			String nhl8_uom_tag_value = (String)this.table.getValueAt(i, 3);
			Boolean isSCZZ = ((Boolean)this.table.getValueAt(i, 4)).booleanValue();
			Boolean isBJZZ = ((Boolean)this.table.getValueAt(i, 5)).booleanValue();
			Boolean isFSCZZ = ((Boolean)this.table.getValueAt(i, 6)).booleanValue();
			Boolean isZZZ = false;
			String nhl8_templateID_value = (String)this.table.getValueAt(i, 9);
			String nhl8_MaxType_value = (String)this.table.getValueAt(i, 10);
			String nhl8_MinType_value = (String)this.table.getValueAt(i, 11);
			if(Nhl8_IfToERP_value==true)
			{
				// orgInfos holds one entry per ticked row. The counter is advanced before the lookup,
				// so the first ticked row reads element 0, the second element 1, and so on.
				tickedCount++;
				partTranNums.add(i);
				StringBuffer org_Info = new StringBuffer();
				// A leading '1' in the orgInfos entry sets NHL to false. Any other first character
				// sets it to true.
				if(orgInfos.get(tickedCount - 1).charAt(0)=='1')
				{
					org_Info.append('0');
				}
				else
				{
					org_Info.append('1');
				}
				if(org_Info.toString().equals("0"))
				{
					isZZZ=false;
				}
				else
				{
					isZZZ=true;
				}
				// orgMap is reused for every row. A copy is stored on the item map so that later
				// rows cannot overwrite earlier entries.
				orgMap.put("NHL", isZZZ);
				orgMap.put("NSC", isSCZZ);
				orgMap.put("NBJ", isBJZZ);
				orgMap.put("NSJ", isFSCZZ);
				try 
				{
					itemMap.put("item", item_id_value);
					// itemRevisions is indexed by table row i, not by the count of ticked rows, so
					// it must line up with the table rows.
					itemMap.put("version", itemRevisions.get(i).getStringProperty("item_revision_id"));
					itemMap.put("description", object_name_value);
					itemMap.put("uom", nhl8_uom_tag_value);
					itemMap.put("template_id", nhl8_templateID_value);
					itemMap.put("primary_category", nhl8_MaxType_value);
					itemMap.put("secondary_category", nhl8_MinType_value);
					itemMap.put("org", new HashMap<>(orgMap));
					itemMap.put("po_leadtime", null);
					itemMap.put("minimum_order_quantity", null);
					itemMap.put("maximum_order_quantity", null);
					itemMap.put("minimum_packing_quantity", null);
					itemMap.put("planner_code", null);
					itemAddList.add(itemMap);
					
				} catch (TCException e1) 
				{
					// On TCException the row is left out of the request list. Its index is still
					// in partTranNums, and tickedCount has already advanced.
					e1.printStackTrace();
				}
			} 
		}
		Map<String, List<String>> itemsByTaskNumber = new HashMap<>();

		List<String> taskNums = new ArrayList<>();
		// The "items" key is replaced with a one-element list on each pass, so every item is sent
		// as its own request and gets its own task number.
		for (Map<String, Object> m : itemAddList) {
			List<Map<String, Object>> tempList = new ArrayList<>();
			tempList.add(m);
			itemAddMap.put("items", tempList);
			StringBuffer task_num = new StringBuffer();
			task_num.append(doPost(itemAddMap, itemAddSvr));
			try 
			{
				Object[] byPassArgs = new Object[1];
				byPassArgs[0] = 1;
				TCUserService service = session.getUserService();
				// The bypass is opened before the search and the record insert and closed
				// afterwards, also when an exception is thrown in between.
				service.call("openByPass", byPassArgs);
				try {
					String itemId = m.get("item").toString();
					// A record is inserted and the task is tracked only when this search finds the
					// item. Otherwise the task number is never polled.
					TCComponent[] item = session.search("零组件 ID", new String[] { "零组件 ID" }, new String[] { itemId });
					if (item != null && item.length > 0) {
						String revId = m.get("version").toString();
						System.out.println("插入数据库,任务号为：" + task_num.toString());
						InsertData(itemId, "基础物料", task_num.toString(), df.format(new Date()), user_id, revId);
						taskNums.add(task_num.toString());
						List<String> itemAndVersion = new ArrayList<>();
						itemAndVersion.add(itemId);
						itemAndVersion.add(revId);
						// This maps each task number to its item id and revision id so the later
						// write-back can find the revision. A repeated task number overwrites the
						// earlier entry.
						itemsByTaskNumber.put(task_num.toString(), itemAndVersion);
					}
				} finally {
					service.call("closeByPass", byPassArgs);
				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Thread.sleep(1);	
		}
		String sql = "select ImpResult from connor_ERP_record where TaskNumber =?";
		boolean isAllSucc = false;
		// The connection is kept in a field so that the timeout handler can close it if the worker
		// is interrupted while polling.
		connection = DBUtils.ConnectionFun(session);
		// There is no retry limit here. The loop ends when the list is empty, on a reported
		// failure, or when the watchdog interrupt reaches the Thread.sleep(1000).
		while(!isAllSucc){
			for (int i = 0; i < taskNums.size(); i++) {
				// A new statement is prepared for each task and closed after reading. If several
				// rows match, the last row's ImpResult wins.
				stmt = connection.prepareStatement(sql);
				stmt.setObject(1, taskNums.get(i));
				String impResult = "";
				resultSet = stmt.executeQuery();
				while (resultSet.next()) {
					impResult = resultSet.getString(1);
					System.out.println("impResult" + impResult + "sid" + taskNums.get(i) + resultSet.getObject(1));
				}
				if(resultSet != null){
					resultSet.close();
				}
				if(stmt != null){
					stmt.close();
				}
				// A null or empty result means the ERP task is still pending, so it is checked
				// again on the next pass.
				if (impResult != null && !impResult.equals("")) {
					if(impResult.equals("成功")){
						System.out.println("已完成：" + taskNums.get(i));
						List<String> itemAndVersion = itemsByTaskNumber.get(taskNums.get(i));
						Object[] byPassArgs = new Object[1];
						byPassArgs[0] = 1;
						TCUserService service = session.getUserService();
						service.call("openByPass", byPassArgs);
						try {
							TCComponentItemRevision itemRevision = DBUtils.getItemRevision(session, itemAndVersion.get(0), itemAndVersion.get(1));
							TCComponentForm form = (TCComponentForm) itemRevision.getRelatedComponent("IMAN_master_form_rev");
							form.setLogicalProperty("nhl8_ItemimpSucc", true);
							System.out.println("回填属性"+"itemid"+itemAndVersion.get(0)+"rev"+itemAndVersion.get(1));
						} finally {
							service.call("closeByPass", byPassArgs);
						}
						// Decrementing i after the removal keeps the next task from being skipped.
						// For example, with [A,B,C], if A succeeds at i=0 the list becomes [B,C],
						// i goes to -1, and the loop's i++ then reads B at index 0.
						taskNums.remove(i);
						i--;
					}else if(impResult.contains("失败")||impResult.equals("任务id无效")){
						// This returns with the connection still open in the field. The failure
						// branch in executeOperation closes it.
						return false;
					}
				}
			}
			
			// When nothing was ticked, taskNums is empty from the start, so the loop ends after a
			// single pass and a one-second sleep.
			if(taskNums.size() == 0){
				isAllSucc = true;
				System.out.println("所有任务都已完成");
			}
			Thread.sleep(1000);
		}
		if(resultSet != null){
			resultSet.close();
		}
		if(stmt != null){
			stmt.close();
		}
		if(connection != null){
			connection.close();
		}
		dialog.dispose();
		return true;		
	}
			//用于显示进度条
	class WaitingDialog extends AbstractAIFDialog
	{  
	  private static final long serialVersionUID = 1L;
	  public JPanel panel;  
	    
	            JProgressBar        progressBar = null;  
	                
	            public WaitingDialog(Frame owner,String title,String message)  
	            {   
	                super(owner, title);  //调用父类的有参数的构造方法
	                setModal(false);   
	                
	                //初始化csf进度条   
	                panel   =   new JPanel(new BorderLayout());   
	                progressBar   =   new   JProgressBar(0);  
	                progressBar.setVisible(true);  
	                progressBar.setIndeterminate(true);  
	                 
	                //加组件到对话框中   
	                panel.add("Center" , new Label(message));   
	                panel.add("South", progressBar);   
	                panel.setPreferredSize(new Dimension(350,60));   
	                this.getContentPane().add(panel);    
	                centerToScreen();  
	                pack();  
	            }   
	}
	/**
	 * Reads url and token from the erpPreference entries and URL-encodes token, service name and
	 * JSON arguments as UTF-8 into a form body. It returns cont.sid from the JSON response, or
	 * null if cont is absent or any exception occurs, such as a null token failing in
	 * URLEncoder.encode.
	 */
	private String doPost(Map<String, Object> itemAddMap, String svr) {
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session,
				4, erpPreference);
		// 发送POST请求
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		JSONObject itemAddJson = JSONObject.fromObject(itemAddMap);

		String sid = null;
		try {
			System.out.println("开始发送请求");

			String args = itemAddJson.toString();
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");
			args = URLEncoder.encode(args, "UTF-8");
			String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
			System.out.println("url==============" + url);
			System.out.println("param===========" + param);
			String response = HttpUtil.doPost(url, param);
			System.out.println("请求结果================" + response);
			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
			if (jsonObject.has("cont") == true) {
				JSONObject cont = jsonObject.getJSONObject("cont");
				System.out.println("cont===============" + cont);
				sid = cont.getString("sid");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sid;
	}
	
	/**
	 * Uses its own connection from ConnectionFun, not the shared field. SQL errors are printed and
	 * swallowed, so the caller still tracks the task number.
	 */
	public void InsertData(String itemId,String taskType,String taskNumber,String impDate,String userName,String revID)
	{
		Connection con = null;
		PreparedStatement stmt = null;
		// The fm modifier lets the unpadded month written by df parse correctly.
		String sql = "insert into  connor_ERP_record (ItemId,TaskType,TaskNumber,ImpDate,UserName,Rev_Id) values(?,?,?,to_date(?,'yyyy-fmmm-dd hh24:mi'),?,?)";
		try {
			con = this.ConnectionFun();// 获取连接
			stmt = con.prepareStatement(sql);
			stmt.setString(1, itemId);
			stmt.setString(2, taskType);
			stmt.setString(3, taskNumber);
			stmt.setString(4, impDate);
			stmt.setString(5, userName);
			stmt.setString(6, revID);
			stmt.executeUpdate();// 增加
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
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
	 * The preference must hold at least three values: the address that follows jdbc:oracle:thin:@,
	 * the user name, and the password. Fewer values throw ArrayIndexOutOfBoundsException. If the
	 * driver class fails to load, this is only logged, and getConnection then fails when no
	 * suitable driver is registered.
	 */
	public Connection ConnectionFun()throws SQLException
	 {
	  String [] stringArray = session.getPreferenceService().getStringValues(CONNOR_ORACLE_CONNECTION);
	  String url = "jdbc:oracle:thin:@" + stringArray[0]; // 地址
	  String oracleUser = stringArray[1]; // 用户名
	  String password = stringArray[2]; // 密码
	  Connection conn = null;
	  try 
	  {
		  System.out.println(url);
		  System.out.println(oracleUser);
		  //1、加载驱动类
		  Class.forName("oracle.jdbc.driver.OracleDriver");
		  System.out.println("驱动加载成功");
	  }catch (ClassNotFoundException e) {
	   System.out.println("驱动加载失败");
	  }
      		  //2、获得数据库连接
	  conn = DriverManager.getConnection(url,oracleUser,password);
	  System.out.println("数据库连接成功");
	  return conn;
	 }
	/**
	 * This starts the given thread, waits for it at most "time" seconds (for example, 30 gives
	 * 30000 ms) and then interrupts it once, so this runnable ends with the worker or at the
	 * timeout.
	 */
	class Daemon implements Runnable {

		   /**马上启动的线程**/
		   private Thread thread;

		   /**最长运行时间**/
		   private BigDecimal time;

		   /**
		    * 构造方法
		    * @param thread 马上就开始执行**/
		   public Daemon(Thread thread,BigDecimal time) {
		        this.thread = thread;
		        this.time = time;
		   }

		   @Override
		   public void run() {
			   thread.start();
		       try {
		           // join takes milliseconds, and longValue drops any fraction. For example, 2.5
		           // gives 2500 ms, while 0.0001 gives 0, which join treats as waiting with no
		           // limit.
		           thread.join(time.multiply(new BigDecimal("1000")).longValue()); 
		       } catch (InterruptedException e) {
		           // If this watchdog thread is itself interrupted, it stops waiting and
		           // interrupts the worker early.
		           e.printStackTrace();
		       }
		       // The interrupt is also sent when the worker has already finished in time, in which
		       // case it has no effect on that ended thread.
		       thread.interrupt();
		   }
		}
}
