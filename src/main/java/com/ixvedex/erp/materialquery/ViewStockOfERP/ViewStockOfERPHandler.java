/*
 * Runs the ERP stock query command for the current selection, after two gates driven by site
 * preferences. First, the logged-in user's user_id must appear in NHL_ERPQuery_MenuAuth. Then
 * every selected object must be an Item or ItemRevision whose item type is listed in
 * NHL_ERPQuery_InventoryItem. The item ids of the selected objects are collected without
 * duplicates and passed to ViewStockOfERPCommand, which is run modally. Every failed check posts a
 * warning and returns early, so nothing is queried.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ViewStockOfERPHandler extends AbstractHandler{
	
	/**
	 * Preference values are user ids, compared after trimming, not role names.
	 */
	private static final String NHL_ERPQUERY_MENUAUTH = "NHL_ERPQuery_MenuAuth";				//有权限进行ERP查询的人员
	private static final String NHL_ERPQUERY_INVENTORYITEM = "NHL_ERPQuery_InventoryItem";		//可查询库存的物料类型
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession)application.getSession();
		if(application != null && application.getTargetComponent() != null) {			
			//1.验证用户权限
			String user_id = "";
			try {
				// If reading the user fails, user_id stays empty and can only match a preference
				// entry that trims to empty.
				user_id = session.getUser().getProperty("user_id");
			} catch (TCException e1) {
				e1.printStackTrace();
			}
			TCPreferenceService preferenceService = session.getPreferenceService();
			String[] users = preferenceService.getStringArray(4,NHL_ERPQUERY_MENUAUTH);
			// An absent or empty preference is treated as misconfiguration, not as open access.
			if(users != null && users.length>0) {
				int userCount = users.length;
				boolean hasRight = false;
				// Linear search with trimming, e.g. entries [" u1 ", "u2"] and user "u1" match at
				// index 0.
				for (int i = 0; i < userCount; i++) {
					if(user_id.equals(users[i].trim())){
						hasRight = true;
						break;
					}
				}
				if(!hasRight){
					MessageBox.post(application.getDesktop().getShell(),"你没有权限进行当前操作！！","警告",4);
					return null;
				}
			}else{
				MessageBox.post(application.getDesktop().getShell(),"请配置首选项NHL_ERPQuery_MenuAuth！！","警告",4);
				return null;
			}
			//2.验证操作对象
			String[] itemTypes = preferenceService.getStringArray(4,NHL_ERPQUERY_INVENTORYITEM);
			// Trimmed type names; contains() below is an exact, case-sensitive match against the
			// object's type string.
			Vector<String> vecItemTypes = new Vector<>();
			if(itemTypes != null && itemTypes.length>0) {
				int itemTypesLen = itemTypes.length;
				for (int k = 0; k < itemTypesLen; k++) {
					vecItemTypes.add(itemTypes[k].trim());
				}
			}else{
				MessageBox.post(application.getDesktop().getShell(),"请配置首选项NHL_ERPQuery_InventoryItem！！","警告",4);
				return null;
			}
			//3.获取品号
			List<String> listItemId = new ArrayList<String>();
			InterfaceAIFComponent targetComponents[] = application.getTargetComponents();
			int targetComLen = targetComponents.length;
			// One disallowed or unsupported object aborts the whole query, even if earlier objects
			// were already accepted.
			for (int j = 0; j < targetComLen; j++) {
				// For a revision the allowed-type test uses the parent item's type, not the
				// revision's own type.
				if(targetComponents[j] instanceof TCComponentItemRevision) {
					try {
						if(vecItemTypes.contains(((TCComponentItemRevision)targetComponents[j]).getItem().getType()))
						{
							try {
								String item_id = targetComponents[j].getProperty("item_id");
								// Selecting both item A and a revision of A yields "A" once,
								// because ids are deduplicated in selection order.
								if(!listItemId.contains(item_id))
								{
									listItemId.add(item_id);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							MessageBox.post(application.getDesktop().getShell(),"请选中请选中首选项中存在的物料！！","警告",4);
							return null;
						}
					} catch (TCException e) {
						e.printStackTrace();
					}
				}else if(targetComponents[j] instanceof TCComponentItem) {
					if(vecItemTypes.contains(((TCComponentItem)targetComponents[j]).getType()))
					{
						try {
							String item_id = targetComponents[j].getProperty("item_id");
							if(!listItemId.contains(item_id))
							{
								listItemId.add(item_id);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						MessageBox.post(application.getDesktop().getShell(),"请选中请选中首选项中存在的物料！！","警告",4);
						return null;
					}
					
				}else{
					MessageBox.post(application.getDesktop().getShell(),"请选中查询的物料！！","警告",4);
					return null;
				}
			}
			//4.调用接口展示数据
			try
			{
				// Receives the deduplicated ids in selection order.
				AbstractAIFCommand command = new ViewStockOfERPCommand(session,application,listItemId);
				// Any exception from building or running the command is only printed, so the user
				// sees no message.
				command.executeModal();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}else{
			MessageBox.post(application.getDesktop().getShell(),"请选中需要查询的物料！","警告",4);
			return null;
		}
	}

}
