/*
 * Turns the add-transfer command into the change-transfer command by replacing only the dialog it
 * builds. Every other step is inherited from ProcessAddTransferToERPCommand, including how the
 * rows, department lists and revision master forms are gathered.
 */
package com.ixvedex.erp.ProcessImport.ProcessChgTransferToERP;

import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.ProcessAddTransferToERPCommand;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.util.List;
import java.util.Map;

/**
 * Collects the rows as the add command does and opens the change dialog.
 */
public class ProcessChgTransferToERPCommand extends ProcessAddTransferToERPCommand {

	public ProcessChgTransferToERPCommand(TCSession pSession,AbstractAIFUIApplication app,List<TCComponentItemRevision> listProcessRevisions,StringBuffer detailInfo,boolean isPrivilege){
		super(pSession, app, listProcessRevisions, detailInfo, isPrivilege);
	}

	/**
	 * Receives the rows already collected, the departments keyed by assembly and the master forms,
	 * and passes them with the isDepartmentNull flag unchanged to the change dialog.
	 */
	@Override
	protected AbstractAIFDialog newDialog(TCSession session,AbstractAIFUIApplication app,List<String[]> listRowDatas,Map<String,List<String>> departmentsByAssembly,List<TCComponentForm> listProcessRevMasters,boolean isDepartmentNull) {
		return new ProcessChgTransferToERPDialog(session, app, listRowDatas, departmentsByAssembly, listProcessRevMasters, isDepartmentNull);
	}

}
