/*
 * Runs the ERP work-in-process query for the current selection, using the same two preference
 * gates as the stock query. The user's user_id must be listed in NHL_ERPQuery_MenuAuth. Every
 * selected Item or ItemRevision must have its item type listed in NHL_ERPQuery_ProduceItem. The
 * deduplicated item ids go to ViewWorkInProcessOfERPCommand, whose constructor already queries ERP
 * and prepares the dialog, and executeModal() then runs it. Every failed check posts a warning and
 * returns without querying.
 */
package com.ixvedex.erp.materialquery.ViewWorkInProcessOfERP;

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

public class ViewWorkInProcessOfERPHandler extends AbstractHandler{
	
	private static final String NHL_ERPQUERY_MENUAUTH = "NHL_ERPQuery_MenuAuth";				//有权限进行ERP查询的人员
	/**
	 * This list is separate from the stock query's allowed types, so the same item can be allowed
	 * in one query and refused in the other.
	 */
	private static final String NHL_ERPQUERY_PRODUCEITEM = "NHL_ERPQuery_ProduceItem";		//可查询在制品的物料类型
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession)application.getSession();
		if(application != null && application.getTargetComponent() != null) {			
			//1.验证用户权限
			String user_id = "";
			try {
				// If this lookup fails, user_id stays empty and the permission check below will
				// usually refuse the user.
				user_id = session.getUser().getProperty("user_id");
			} catch (TCException e1) {
				e1.printStackTrace();
			}
			TCPreferenceService preferenceService = session.getPreferenceService();
			String[] users = preferenceService.getStringArray(4,NHL_ERPQUERY_MENUAUTH);
			// A missing or empty user list blocks everyone and asks for the preference to be
			// configured.
			if(users != null && users.length>0) {
				int userCount = users.length;
				boolean hasRight = false;
				// Each entry is trimmed before an exact comparison, so " u1" in the preference
				// matches user u1.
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
			String[] itemTypes = preferenceService.getStringArray(4,NHL_ERPQUERY_PRODUCEITEM);
			// Type names are trimmed here once, so the per-object checks compare exact type
			// strings.
			Vector<String> vecItemTypes = new Vector<>();
			if(itemTypes != null && itemTypes.length>0) {
				int itemTypesLen = itemTypes.length;
				for (int k = 0; k < itemTypesLen; k++) {
					vecItemTypes.add(itemTypes[k].trim());
				}
			}else{
				MessageBox.post(application.getDesktop().getShell(),"请配置首选项NHL_ERPQuery_ProduceItem！！","警告",4);
				return null;
			}
			//3.获取品号
			List<String> listItemId = new ArrayList<String>();
			InterfaceAIFComponent targetComponents[] = application.getTargetComponents();
			int targetComLen = targetComponents.length;
			// The checks run in selection order, and the first unsupported or disallowed object
			// stops the whole query.
			for (int j = 0; j < targetComLen; j++) {
				if(targetComponents[j] instanceof TCComponentItemRevision) {
					try {
						// A revision is accepted or refused by its parent item's type.
						if(vecItemTypes.contains(((TCComponentItemRevision)targetComponents[j]).getItem().getType()))
						{
							try {
								String item_id = targetComponents[j].getProperty("item_id");
								// Keeps the first occurrence only: item A plus revision A/1 sends
								// "A" a single time.
								if(!listItemId.contains(item_id))
								{
									listItemId.add(item_id);
								}
							} catch (Exception e) {
								e.printStackTrace();
								MessageBox.post(e);
							}
						}else{
							MessageBox.post(application.getDesktop().getShell(),"请选中首选项中存在的物料在制品！！","警告",4);
							return null;
						}
					} catch (TCException e) {
						e.printStackTrace();
						MessageBox.post(e);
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
							MessageBox.post(e);
						}
					}else{
						MessageBox.post(application.getDesktop().getShell(),"请选中首选项中存在的物料在制品！！","警告",4);
						return null;
					}
					
				}else{
					MessageBox.post(application.getDesktop().getShell(),"请选中物料在制品对象！！","警告",4);
					return null;
				}
			}
			//4.调用接口展示数据
			try
			{
				// Constructing the command already sends the HTTP request, so a slow ERP delays
				// this line.
				AbstractAIFCommand command = new ViewWorkInProcessOfERPCommand(session,application,listItemId);
				// Exceptions here are printed and shown to the user.
				command.executeModal();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				MessageBox.post(e);
			}
			return null;
		}else{
			MessageBox.post(application.getDesktop().getShell(),"请选中需要查询的在制品！","警告",4);
			return null;
		}
	}

}
