/*
 * Classifies a Teamcenter item and looks up classification node IDs through named server-side user
 * services on the current session. An empty ID, which getClassificationByName returns on failure,
 * makes sendItemToClassification post a notice and return false without calling the server.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.util.MessageBox;

public class ORSendToIcsOperation
{
	private TCUserService userService;
	private TCSession session = null;
	public String parentStr = "";

	public ORSendToIcsOperation()
	{
		// If getUserService throws, userService stays null and each later call fails into its
		// method's catch block.
		session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		try
		{
			this.userService = this.session.getUserService();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean sendItemToClassification(TCComponentItem item,String icsID,Object props[],String[] vals)
	{
		try
		{
			if(icsID==null||icsID.length()==0)
			{
				MessageBox.post("物料创建成功，未找到对应分类节点！","提示",2);
				return false;
			}
			else
			{
				if(item==null)
				{
					return false;
				}
				Object objs[] = {item , icsID , props , vals};

				Object res =this.userService.call("sendItemToClassification", objs);  
				// Only the reply "isAbstract" counts as a rejected node; a null reply throws here
				// and is reported as a failure.
				if(res.equals("isAbstract"))
				{
					MessageBox.post("所选节点为抽象类，发送到分类失败！","提示",2);
				    return false;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			MessageBox.post("物料创建成功但发送分类出错" ,"提示",2);
			return false;
		}
		return true;
	}

	public String getClassificationByName(String parentID , String childName)
	{
		String icsID = "";
		try
		{
			Object[] objs = {parentID , childName};
			Object res = this.userService.call("getClassificationID", objs);
			icsID = res.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			MessageBox.post(e);
		}
		return icsID;

	}
}
