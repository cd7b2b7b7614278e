package com.ixvedex.erp.ProcessImport;

import com.ixvedex.erp.toolkit.AimType;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;

/**
 * Base of the process route handlers (add and change): checks the selection and keeps the
 * selected process revisions for the command. Users listed in NHL_ERPImport_Privilege may send
 * unreleased objects; these are then listed in detailInfo.
 */
public abstract class ProcessImportHandler extends AbstractHandler {
	private static final String NHL_ERPIMPORT_PRIVILEGE = "NHL_ERPImport_Privilege";	//可传递未发布工艺/工序的人员
	private static final List<String> PROCESS_TYPES = Arrays.asList("NHL8_AssemblyProRevision", "NHL8_PartsProRevision", "NHL8_DivergeProRevision");
	
	protected TCSession session;
	protected AbstractAIFUIApplication application;
	protected List<TCComponentItemRevision> listProcessRevisions;
	protected StringBuffer detailInfo;
	protected boolean isPrivilege;
	
	/**
	 * The rules are the same for both aim types: every selected object (revision or BOM line) must
	 * be a process revision, released unless the user is privileged. Returns false after a
	 * message when something cannot be sent.
	 */
	protected boolean checkTarget(AimType aimType) {
		application = AIFUtility.getCurrentApplication();
		session = (TCSession) application.getSession();
		listProcessRevisions = new ArrayList<TCComponentItemRevision>();
		detailInfo = new StringBuffer("");
		isPrivilege = false;
		InterfaceAIFComponent[] targets = application.getTargetComponents();
		if (targets.length == 0) {
			MessageBox.post(application.getDesktop().getShell(), "请选中需要传递的工艺！", "警告", 4);
			return false;
		}
		try {
			String user_id = session.getUser().getProperty("user_id");
			String[] users = session.getPreferenceService().getStringArray(4, NHL_ERPIMPORT_PRIVILEGE);
			for (int i = 0; users != null && i < users.length; i++) {
				if (user_id.equals(users[i].trim())) {
					isPrivilege = true;
				}
			}
			for (int i = 0; i < targets.length; i++) {
				InterfaceAIFComponent target = targets[i];
				if (target instanceof TCComponentBOMLine) {
					target = ((TCComponentBOMLine) target).getItemRevision();
				}
				if (!(target instanceof TCComponentItemRevision) || !PROCESS_TYPES.contains(target.getType())) {
					MessageBox.post(application.getDesktop().getShell(), target + " 不是工艺对象，请选中工艺！", "警告", 4);
					return false;
				}
				TCComponentItemRevision revision = (TCComponentItemRevision) target;
				if (revision.getReferenceListProperty("release_status_list").length == 0) {
					if (!isPrivilege) {
						MessageBox.post(application.getDesktop().getShell(), revision + " 对象未发布", "警告", 4);
						return false;
					}
					detailInfo.append(revision + " 对象未发布<br>");
				}
				if (!listProcessRevisions.contains(revision)) {
					listProcessRevisions.add(revision);
				}
			}
		} catch (TCException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
