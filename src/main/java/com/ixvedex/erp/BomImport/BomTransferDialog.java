/*
 * Dialog shell that keeps the Teamcenter session, application, chosen item revisions, per-assembly
 * BOM line map and table rows passed in by its caller; the constructor stores each reference as
 * given and builds no widgets.
 */
package com.ixvedex.erp.BomImport;

import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BomTransferDialog extends AbstractAIFDialog {


	public static final long serialVersionUID = 1L;
	public AbstractAIFUIApplication application;
	public TCSession session;
	/**
	 * The empty HashMap made here is replaced by the constructor's map argument, so afterwards it
	 * holds whatever the caller passed, null included.
	 */
	public Map<String, Map<String, List<String>>> map = new HashMap<String, Map<String,List<String>>>();
	public List<TCComponentItemRevision> itemRevisions; 
	public Vector<Vector<Object>> data;
	public BomTransferDialog(TCSession pSession, AbstractAIFUIApplication app,
			List<TCComponentItemRevision> itemRevisions, Map<String, Map<String, List<String>>> map, Vector<Vector<Object>> data) {
		super(false);
		this.session = pSession;
		this.itemRevisions = itemRevisions;
		this.application = app;
		this.map = map;
		this.data = data;
	}
}
