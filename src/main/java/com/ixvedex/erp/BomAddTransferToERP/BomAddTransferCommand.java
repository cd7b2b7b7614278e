/*
 * Command for the new-BOM transfer; the constructor runs checkTarget with AimType.add, which sets
 * BomAddTransferDialog as the runnable only if the selection passes.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import com.ixvedex.erp.BomImport.BomTransferCommand;
import com.ixvedex.erp.toolkit.AimType;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCSession;

public class BomAddTransferCommand extends BomTransferCommand {

	public BomAddTransferCommand(TCSession session, AbstractAIFUIApplication app) {

		super(session, app);
		postDialog();
	}

	public void postDialog() {
		checkTarget(AimType.add);
	}
}
