/*
 * Collects ERP equipment records that have no matching item in PLM and, if any remain, hands them
 * to the import dialog. The constructor runs the whole query: it searches items whose ids match
 * NHLM*, fetches the ERP list over HTTP, and keeps records whose department code is not already
 * taken by such an item. It then sets the dialog as this command's runnable. A failed search, a
 * failed or empty ERP response, or an empty result each end with a message box and no runnable
 * set.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import com.ixvedex.erp.toolkit.HttpUtil;
import com.ixvedex.erpintegration.entity.DepResEntity;
import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class EquipmentAcquiredFromERPCommand extends AbstractAIFCommand
{
	private TCSession session;
	private AbstractAIFUIApplication application;
	private TCComponentFolder targetFolder;
	/**
	 * Name of the preference holding the ERP endpoint url and token.
	 */
	public String erpPreference = "connor_tc_to_erp_url";
	/**
	 * Service name sent as the svr request parameter.
	 */
	private String svr = "DepRes";
	
	public EquipmentAcquiredFromERPCommand(TCSession pSession,
			AbstractAIFUIApplication app,
			TCComponentFolder ptargetFolder) 
	{
		this.session = pSession;
		this.application = app;
		this.targetFolder = ptargetFolder;
		
		// Runs during construction, so the runnable is already decided before the caller executes
		// the command.
		queryERP();
	}

	private void queryERP()
	{
		Vector<String> vecNo = new Vector<String>();
		try {
			// Wildcard query on item id returning every existing item with the NHLM prefix.
			TCComponent[] components = session.search("零组件 ID", new String[] { "零组件 ID" }, new String[] { "NHLM*" });
			int componentLen = components.length;
			for (int i = 0; i < componentLen; i++)
			{
				try 
				{
					String item_id = components[i].getProperty("item_id");
					// drop the "NHLM" prefix to get the ERP code
					vecNo.add(item_id.substring(4));
				} 
				catch (TCException e)
				{
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(e);
			return;
		}
		
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException e2) {
			e2.printStackTrace();
		}
		
		// doGet returns null on any request or parsing failure, which lands in the same warning
		// branch as an empty ERP list.
		List<DepResEntity> depResList = doGet();
		Vector<String> vecCanImp = new Vector<String>();
		if (depResList != null && depResList.size()>0)
		{
			for (DepResEntity depRes : depResList)
			{
				// Example: item NHLM1001 yields code 1001, so an ERP record with code 1001 is
				// skipped as already present.
				if(!vecNo.contains(depRes.getDEPARTMENT_CODE()))
				{
					// Each entry is "code,description"; the dialog splits at the first comma, so a
					// description may be empty or contain commas.
					vecCanImp.add(depRes.getDEPARTMENT_CODE()+","+depRes.getDESCRIPTION());	
				}
			}
		}
		else
		{
			MessageBox.post("ERP中未找到设备","警告",4);
			return;
		}
		
		if(vecCanImp.size() == 0)
		{
			MessageBox.post(application.getDesktop().getShell(), "未找到可以导入PLM系统的设备！！", "警告", 4);
			return;
		}
		else
		{
			setRunnable(new EquipmentAcquiredFromERPDialog(session, targetFolder, vecCanImp));
		}
    }
	
	private List<DepResEntity> doGet()
	{
		// Reads the url and token entries of the preference at scope 4.
		HashMap<String, String> preferenceHashMap = TCPreferenceUitl.getPreferenceHashMap(session, 4, erpPreference);
		String url = preferenceHashMap.get("url");
		String token = preferenceHashMap.get("token");
		
		List<DepResEntity> depResList = null;
		
		try {
			System.out.println("开始发送请求");
			String args = "{}";
			// Each parameter is URL-encoded; svr is overwritten with its encoded form, which for a
			// plain letter name is unchanged.
			token = URLEncoder.encode(token, "UTF-8");
			svr = URLEncoder.encode(svr, "UTF-8");
			args = URLEncoder.encode(args, "UTF-8");
			String param = "usr=" + token + "&svr=" + svr + "&args=" + args;
			System.out.println("url==============" + url);
			// Logs the parameters with the token masked.
			System.out.println("param===========" + "usr=***&svr=" + svr + "&args=" + args);

			String response = HttpUtil.doGet(url + "?" + param);
			System.out.println("请求结果================" + response);
			JSONObject jsonObject = JSONObject.fromObject(response);
			System.out.println("json格式===============" + jsonObject);
				
			// Expects a response shaped like {"cont": {"DepRes": [...]}}, with each array element
			// mapped onto a DepResEntity.
			JSONObject cont = jsonObject.getJSONObject("cont");
			System.out.println("cont===============" + cont);
			JSONArray jsonArray = cont.getJSONArray("DepRes");
			depResList = JSONArray.toList(jsonArray, DepResEntity.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			MessageBox.post(e);
		}
		return depResList;
	}
}
