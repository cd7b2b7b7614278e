/*
 * Starts the add-to-ERP transfer: it returns at once when the inherited checkTarget rejects the
 * add case, and otherwise, when there are process revisions, it builds the command and runs it
 * modally.
 */
package com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP;

import com.ixvedex.erp.ProcessImport.ProcessImportHandler;
import com.ixvedex.erp.toolkit.AimType;
import com.teamcenter.rac.aif.AbstractAIFCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ProcessAddTransferToERPHandler extends ProcessImportHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		if(checkTarget(AimType.add) == false){
			return null;
		}
		if(listProcessRevisions.size() > 0){
			try {
				AbstractAIFCommand command = new ProcessAddTransferToERPCommand(session, application,listProcessRevisions,detailInfo,isPrivilege);

				// The command's constructor has already gathered the rows and chosen the runnable;
				// any exception is only printed.
				command.executeModal();
			} catch (Exception e) {
				e.printStackTrace();
			} 

		}
		
		
		return null;
	}

}
