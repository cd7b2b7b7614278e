/* Stand-in for the host program's ExpandBelowOperation (Teamcenter rich client): the desktop's tree table shows every line expanded already. */
package com.teamcenter.rac.pse.operations;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.psebase.common.AbstractViewableTreeTable;

public class ExpandBelowOperation extends AbstractAIFOperation {
	public ExpandBelowOperation(AbstractViewableTreeTable table) {
		super("ExpandBelow");
	}

	@Override
	public void executeOperation() {
	}
}
