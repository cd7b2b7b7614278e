/*
 * Eclipse command handler that takes the current application's session and runs
 * BomAddTransferCommand modally.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class BomAddTransferHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		AbstractAIFUIApplication abstractAIFUIApplication = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession) abstractAIFUIApplication.getSession();
		BomAddTransferCommand command = new BomAddTransferCommand(session,abstractAIFUIApplication);
		try {
			// Any exception from the command is only printed; the handler still returns null to
			// the framework.
			command.executeModal();
		} catch (Exception e) {
			e.printStackTrace();
					
		} 
		return null;
	}

}
