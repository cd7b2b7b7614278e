/*
 * Handles the context-menu command for changed process routes. When checkTarget(AimType.chg)
 * passes and the inherited revision list is not empty, it runs ProcessChgTransferToERPCommand
 * modally and prints any exception; it always returns null.
 */
package com.ixvedex.erp.ProcessImport.ProcessChgTransferToERP;

import com.ixvedex.erp.ProcessImport.ProcessImportHandler;
import com.ixvedex.erp.toolkit.AimType;
import com.teamcenter.rac.aif.AbstractAIFCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ProcessChgTransferToERPHandler extends ProcessImportHandler {
	
	/**
	 * 给右键菜单提供执行命令代码的入口方法
	 * */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		if (!checkTarget(AimType.chg))
			return null;
		
		if(listProcessRevisions.size() > 0) {
			try {
				AbstractAIFCommand command = new ProcessChgTransferToERPCommand(session, application, listProcessRevisions, detailInfo, isPrivilege);
				command.executeModal();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
