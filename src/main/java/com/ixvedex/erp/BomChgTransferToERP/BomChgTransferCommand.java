/*
 * Change-BOM variant of the shared transfer command, which reuses the parent's setup and then runs
 * the target check in change mode.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import com.ixvedex.erp.BomImport.BomTransferCommand;
import com.ixvedex.erp.toolkit.AimType;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCSession;

public class BomChgTransferCommand extends BomTransferCommand {
	
	public BomChgTransferCommand(TCSession session, AbstractAIFUIApplication app) {
		
		super(session, app);
		// postDialog runs from the constructor, so the check happens as soon as the command is
		// created, before executeModal is called.
		postDialog();
	}

	public void postDialog() {
		checkTarget(AimType.chg);
	}
}
