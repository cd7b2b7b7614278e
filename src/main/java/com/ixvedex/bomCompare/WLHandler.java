/*
 * Menu command handler that requires exactly two selected BOM lines, at least one of whose items
 * has type ML8_Refrigerator. It then opens WLFrame with both lines and their bl_line_name values;
 * any other selection gets an error message box.
 */
package com.ixvedex.bomCompare;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import javax.swing.SwingUtilities;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Menu command that compares the two selected BOM lines, one of them a refrigerator, in WLFrame.
 */
public class WLHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		TCSession session = (TCSession)app.getSession();
		InterfaceAIFComponent[] comps = app.getTargetComponents();
		try {
			// The length and instanceof checks come first, so the casts and getItem calls run only
			// on two BOM lines; a TC error from getItem falls into the catch below.
			if(comps.length == 2 && comps[0] instanceof TCComponentBOMLine && comps[1] instanceof TCComponentBOMLine
					&& (((TCComponentBOMLine) comps[0]).getItem().getType().equals("ML8_Refrigerator")
							|| ((TCComponentBOMLine) comps[1]).getItem().getType().equals("ML8_Refrigerator"))) {
				// The names are read here, before invokeLater, in selection order: Names[0]
				// belongs to comps[0] and Names[1] to comps[1].
				String[] Names = {((TCComponentBOMLine) comps[0]).getStringProperty("bl_line_name"),
						((TCComponentBOMLine) comps[1]).getStringProperty("bl_line_name")};
				// WLFrame is a Swing window: it is built on the event thread
				SwingUtilities.invokeLater(() -> new WLFrame(session, comps[0], comps[1], Names));
			}else {
				MessageBox.post("请在结构管理器或制造工艺规划器中选中冰箱及另一个BOMLine对象！", "错误", 1);
			}
		} catch (Exception e) {
			// Errors are only printed, and null is returned either way.
			e.printStackTrace();
		}
		return null;
	}
}
