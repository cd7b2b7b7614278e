/*
 * Eclipse command handler that opens the import-result search dialog for the current application
 * and its session on a new thread, whose run builds and shows the dialog; it always returns null.
 */
package com.ixvedex.erp.searchImpResult;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class SearchImpResultHandler extends AbstractHandler{

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession)application.getSession();
		new Thread(new SearchImpResultDialog(application,session)).start();
		return null;
	}

}
