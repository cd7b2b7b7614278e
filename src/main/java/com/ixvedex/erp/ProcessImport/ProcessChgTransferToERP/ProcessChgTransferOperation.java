package com.ixvedex.erp.ProcessImport.ProcessChgTransferToERP;

import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.ProcessAddTransferToERPOperation;
import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.RootAddEnty;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCSession;

import java.util.List;
import java.util.Map;

/**
 * Imports the changed routes as the add operation does, through the ERP's route change service,
 * which replaces the route the ERP holds.
 */
public class ProcessChgTransferOperation extends ProcessAddTransferToERPOperation {

	public ProcessChgTransferOperation(AbstractAIFUIApplication app,
			TCSession session, List<RootAddEnty> routes, Map routeArgs,
			AbstractAIFDialog dialog) {
		super(app, session, routes, routeArgs, dialog);
	}

	@Override
	protected String routeService() {
		return "ROUTEChg";
	}
}
