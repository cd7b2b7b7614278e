/*
 * Eclipse command handler that takes the current application and its Teamcenter session and passes
 * them to UtilApi.getTaskItemAddResult with the item file type and a fixed title. It always
 * returns null, which is allowed as a handler result.
 */
package com.ixvedex.erp.ItemAddTransferSendToERP;

import com.ixvedex.erp.toolkit.FileType;
import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ViewResultOfItemTransferHandler extends AbstractHandler {
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession)application.getSession();
		UtilApi.getTaskItemAddResult(application, session, FileType.item, "基础物料新增结果", true, null, "");
		return null;
	}
	
}
