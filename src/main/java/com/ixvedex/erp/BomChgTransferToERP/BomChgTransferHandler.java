/*
 * Eclipse command handler that builds a change-BOM transfer command from the current Teamcenter
 * application and its session, then runs it modally.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class BomChgTransferHandler extends AbstractHandler{

	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		// The application's session is cast to TCSession, which the command constructor requires.
		TCSession session = (TCSession) application.getSession();
		BomChgTransferCommand command = new BomChgTransferCommand(session, application);
		try {
			command.executeModal();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
