/*
 * Queries ERP stock for a list of item ids as soon as the command is built: the ids go to the
 * MTLINVOnhandQty service in a GET request, the response's cont object becomes a map of item id to
 * JSON, StockReadXMLStr.loadElements turns it into rows per item, and the result either raises a
 * warning or becomes the dialog this command runs.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import com.ixvedex.erp.materialquery.StockReadXMLStr;
import com.ixvedex.erp.processresource.EquipmentAcquiredFromERP.TCPreferenceUitl;
import com.ixvedex.erp.toolkit.HttpUtil;
import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class ViewStockOfERPCommand extends AbstractAIFCommand{

	 private TCSession session;
	 private AbstractAIFUIApplication application;
	 private List<String> listItemId;//物料ID集合
	 private String erpPreference="connor_tc_to_erp_url";
	 
	 public ViewStockOfERPCommand(TCSession pSession,AbstractAIFUIApplication app,List<String> plistItemId){
		 session=pSession;
		 application=app;
		 listItemId=plistItemId;
		 // The query runs inside the constructor, so the runnable is set, or the warning shown,
		 // before the caller gets the command back.
		 queryERP();
	 }
	 private void queryERP() {
		 String user_id="";
		    try {
				user_id=session.getUser().getProperty("user_id");
			} catch (TCException e) {
				e.printStackTrace();
			}
		    Map<String, List<String[]>> map=new HashMap<>();
			Map<String,Object> requestMap = new HashMap<String, Object>();
			// The id list is serialized under the key items in the args JSON, for example
			// {"items":["A","B"]}.
			requestMap.put("items", listItemId);//物料List
			Map<String,Object> responseMap = doGet(requestMap,"MTLINVOnhandQty");
			// A failed request shows its error and returns an empty map, so network or parse
			// errors also end in the "no stock found" warning.
			StockReadXMLStr.loadElements(responseMap, map);
			if (map.size()==0) {
				MessageBox.post(application.getDesktop().getShell(), "未找到可以展示的库存物料！！", "警告", 4);
				return;
			}
			setRunnable(new ViewStockOfERPDialog(map));
			
		}
	 /**
	     * 向ERP发送get请求
	     * @param requestArgs 请求参数，作为svr的args
	     * @param svr 服务名称
	     * @return		 cont = 服务返回结果
	     */
	    private Map<String,Object> doGet(Map<String,Object> requestArgs , String svr){

	    	//从首选项中获取URL ，Token
			HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
			// Both values must be in the preference map; a missing token makes URLEncoder.encode
			// throw inside the try, which ends in a message box and an empty result.
			String url = preferenceHashMap.get("url");
			String token = preferenceHashMap.get("token");
			
	    	JSONObject argsJson = JSONObject.fromObject(requestArgs);
	    	Map<String,Object> resultMap = new HashMap<>();
			try{
				//利用GET请求封装ERP对象和参数(数据为JSON 并UTF8 )
				System.out.println("开始发送请求");
				String args = argsJson.toString();
				token = URLEncoder.encode(token, "UTF-8");
				svr = URLEncoder.encode(svr, "UTF-8");
				// Encoding keeps the JSON's quotes, braces and commas from breaking the query
				// string.
				args = URLEncoder.encode(args, "UTF-8");

				String param = "usr="+token+"&svr="+svr+"&args="+args;
				System.out.println("url==============" + url);
				// The logged parameters leave out usr, so the token is not printed.
				System.out.println("param===========" + "svr="+svr+"&args="+args);
				String response = HttpUtil.doGet(url+"?"+param);
				System.out.println("请求结果================" + response);

				//将响应转为json格式
				JSONObject jsonObject = JSONObject.fromObject(response);
				System.out.println("json格式===============" + jsonObject);

				//获取请求结果
				JSONObject cont = jsonObject.getJSONObject("cont");
				resultMap = (Map<String,Object>) JSONObject.toBean(cont, Map.class);
			}catch (Exception e1){
				e1.printStackTrace();
				MessageBox.post(e1);
			}
			return resultMap;
	    }
}
