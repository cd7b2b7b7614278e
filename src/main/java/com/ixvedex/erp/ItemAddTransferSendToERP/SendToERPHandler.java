/*
 * Eclipse command handler that takes the current Teamcenter application and its session, builds a
 * SendToERPCommand and runs it modally. Errors from construction or execution are only printed,
 * and execute always returns null.
 */
package com.ixvedex.erp.ItemAddTransferSendToERP;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class SendToERPHandler extends AbstractHandler{
	
	@Override
	public Object execute(ExecutionEvent event) {
		
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		// The cast requires the application's session to be a TCSession.
		TCSession session = (TCSession) application.getSession();
		SendToERPCommand command;
		try {
			command = new SendToERPCommand(session, application);
			try {
				command.executeModal();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (TCException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
