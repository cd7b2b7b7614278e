/*
 * Queries ERP for work-in-process data on a list of item ids, and does all of it inside the
 * constructor. The request is sent over HTTP, and the response's "cont" object is turned into
 * table rows by InProcessReadXMLStr. If rows come back, a ViewWorkInProcessOfERPDialog is set as
 * the command's runnable, so the caller's later executeModal() shows it. If no rows come back,
 * only a warning is posted.
 */
package com.ixvedex.erp.materialquery.ViewWorkInProcessOfERP;

import com.ixvedex.erp.materialquery.InProcessReadXMLStr;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/********************************************************
 * ERP 在制品信息查询
 *
 ********************************************************/

public class ViewWorkInProcessOfERPCommand extends AbstractAIFCommand {
	private TCSession session ;
	private AbstractAIFUIApplication application;
	private List<String> listItemId;
	/**
	 * This preference is read as a map that must hold the "url" and "token" keys.
	 */
	private String erpPreference = "connor_tc_to_erp_url";
	
	//构造方法
	public ViewWorkInProcessOfERPCommand(TCSession pSession,AbstractAIFUIApplication app,List<String> plistItemId)
	{
		super();
		this.session = pSession;
		this.application = app;
		this.listItemId = plistItemId;
		// Performs the network call during construction, so building the command already blocks on
		// ERP.
		queryERP();
	}

	private void queryERP() {
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException e) {
			e.printStackTrace();
		}
		
		List<String[]> tableDataList = new ArrayList<>();
		//构造请求对象
		Map<String, Object> requestMap = new HashMap<>();
		// Serialised below as {"items":["A1","B2"]}, with the list kept in the handler's order.
		requestMap.put("items", listItemId);
		//发送http请求
		Map<String, Object> responseMap = doGet(requestMap, "MTLWIPInfo");
		//返回结果解析
		InProcessReadXMLStr.loadElements(responseMap,tableDataList);
		
		// This covers both an empty ERP answer and a failed request, because doGet returns an
		// empty map on any exception.
		if(tableDataList.size() == 0)
		{
			MessageBox.post(application.getDesktop().getShell(),"未找到可以展示的物料在制品！！","警告",4);
			return;
		}
		
		// Without this call the command has nothing to run when executeModal() is invoked.
		setRunnable(new ViewWorkInProcessOfERPDialog(session,tableDataList));
	}
	
	
	
	/**
	 * 调用ERP查询接口
	 * @param requestArgs
	 */
	private Map<String, Object> doGet(Map<String, Object> requestArgs,String svr)
	{
		//获取ERP接口地址和令牌
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
		// The url is used as the base, and "?" plus the query string is appended directly.
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");

		//将map转换为json
		JSONObject argsJson = JSONObject.fromObject(requestArgs);
		Map<String, Object> resultMap = new HashMap<>();
		try {
			System.out.println("开始发送请求");
	        //将参数编码
			String args = argsJson.toString();
			// Each value is URL-encoded on its own, e.g. args {"items":["A1"]} becomes
			// %7B%22items%22%3A%5B%22A1%22%5D%7D, and "MTLWIPInfo" is unchanged.
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");
			args = URLEncoder.encode(args, "UTF-8");
			String param = "usr="+token+"&svr="+svr+"&args="+args;
			
			System.out.println("url==============" + url);
			// The logged copy replaces the token with *** so it does not reach the console.
			System.out.println("param===========" + "usr=***&svr="+svr+"&args="+args);
			
			//调用get方法
			String response = HttpUtil.doGet(url +"?"+ param);
			System.out.println("请求结果================" + response);
			
			//返回值转换为json格式，并转换为Map
			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
			// Only the "cont" member of the response is used, and any other top-level fields are
			// ignored.
			JSONObject cont = jsonObject.getJSONObject("cont");
			resultMap = (Map<String, Object>) JSONObject.toBean(cont, Map.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Returns an empty map when the request, JSON parsing or the lookup of "cont" throws.
		return resultMap;
	}
}
