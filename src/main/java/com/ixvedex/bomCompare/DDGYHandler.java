/*
 * Menu command handler that checks the current application's target component and opens DDGYDialog
 * on the session only when that target is a BOM line; otherwise it posts an error message box.
 */
package com.ixvedex.bomCompare;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Menu command that opens the order BOM / order process comparison when the selection is a BOM line.
 */
public class DDGYHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession)app.getSession();
		InterfaceAIFComponent comp = app.getTargetComponent();
		try {
			if(comp instanceof TCComponentBOMLine) {
				// The dialog is given only the session, not the selected line.
				new DDGYDialog(session);
			}else {
				MessageBox.post("请在结构管理器或制造工艺规划器中选中BOMLine对象！", "错误", 1);
			}
		} catch (Exception e) {
			// Failures while building the dialog are only printed, and the handler still returns
			// null, so the command framework reports no error.
			e.printStackTrace();
		}
		return null;
	}
}
