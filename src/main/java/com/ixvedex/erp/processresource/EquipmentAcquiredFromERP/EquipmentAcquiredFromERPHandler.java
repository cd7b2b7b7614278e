/*
 * Eclipse command handler that gates the ERP equipment import. It reads the current application's
 * session and selection and requires the user id to appear in the NHL_AchieveERPEqM_Admin
 * preference. It also requires the selection to be a folder named 设备, then builds the command and
 * executes it modally. Each failed check posts a warning and returns null.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class EquipmentAcquiredFromERPHandler extends AbstractHandler 
{
	/**
	 * Preference listing the user ids allowed to run the import.
	 */
	private static final String NHL_ACHIEVEERPEQM_ADMIN = "NHL_AchieveERPEqM_Admin";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		TCSession session=(TCSession) application.getSession();
		
		if(application == null || application.getTargetComponent() == null)
        {
			MessageBox.post(application.getDesktop().getShell(), "请选中设备文件夹！！", "警告", 4);
			return null;
        }
		String user_id = "";
		try {
			user_id = session.getUser().getProperty("user_id");
		} catch (TCException e2) {
			e2.printStackTrace();
		}
		TCPreferenceService preferenceService = session.getPreferenceService();
		// Scope 4 preference values; each entry is trimmed before comparing, so spaces around ids
		// do not block a match.
		String[] users = preferenceService.getStringArray(4, NHL_ACHIEVEERPEQM_ADMIN);
		
		// A missing or empty preference blocks every user and asks for it to be configured.
		if(users != null && users.length > 0)
		{
			boolean hasRight = false;
			for(int i = 0, userCount = users.length; i < userCount; i++)
			{
				if(user_id.equals(users[i].trim()))
				{
					hasRight = true;
					break;
				}
			}
			
			if(hasRight)
			{
				if(application.getTargetComponent() instanceof TCComponentFolder)
		        {
					TCComponentFolder targetFolder = (TCComponentFolder)application.getTargetComponent();
					try {
						// Only a folder whose name is exactly 设备 is accepted; if reading the name
						// throws, the trace is printed and the import still proceeds.
						if(!targetFolder.getProperty("object_name").equals("设备"))
						{
							MessageBox.post(application.getDesktop().getShell(), "请选中设备文件夹！！", "警告", 4);
							return null;
						}
					} catch (TCException e1) {
						e1.printStackTrace();
					}
					
					try 
					{
				         // Constructing the command already queries PLM and ERP and prepares the
				         // dialog; executeModal then runs the command modally.
				         AbstractAIFCommand command = new EquipmentAcquiredFromERPCommand(session, application, targetFolder);
				         command.executeModal();
					}
					catch (Exception e){
				        e.printStackTrace();
				        MessageBox.post(e);
				    }
		        }
		        else
		        {
		        	MessageBox.post(application.getDesktop().getShell(), "请选中设备文件夹！！", "警告", 4);
		        	return null;
		        }
			}
			else
			{
				MessageBox.post(application.getDesktop().getShell(), "你没有权限进行当前操作", "警告", 4);
				return null;
			}
		}
		else
		{
			MessageBox.post(application.getDesktop().getShell(), "请配置首选项"+NHL_ACHIEVEERPEQM_ADMIN+"！！", "警告", 4);
			return null;
		}
        return null;
	}

}
