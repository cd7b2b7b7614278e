/* Stand-in for the host program's structure viewer application (Teamcenter rich client): its tree table's selection is the target. */
package com.teamcenter.rac.psebase;

import java.util.ArrayList;
import java.util.List;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.psebase.common.AbstractViewableTreeTable;

public class AbstractBOMLineViewerApplication extends AbstractAIFUIApplication {
	private final AbstractViewableTreeTable treeTable = new AbstractViewableTreeTable();

	public AbstractBOMLineViewerApplication(TCSession session, AIFDesktop desktop) {
		super(session, desktop);
		treeTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				List<InterfaceAIFComponent> selected = new ArrayList<>();
				for (int row : treeTable.getSelectedRows()) {
					selected.add(treeTable.getNodeForRow(row).getBOMLine());
				}
				setTargetComponents(selected.toArray(new InterfaceAIFComponent[0]));
			}
		});
	}

	public AbstractViewableTreeTable getAbstractViewableTreeTable() {
		return treeTable;
	}
}
