package com.ixvedex.erp.ItemAddTransferSendToERP;

import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds one table row per selected item revision (an item stands for its latest revision) from
 * the revision and its master form, and sets the dialog that sends the ticked rows to ERP.
 */
public class SendToERPCommand extends AbstractAIFCommand {

	private List<String> itemIds = new ArrayList<String>();
	private List<TCComponentItemRevision> itemRevisions = new ArrayList<TCComponentItemRevision>();

	public SendToERPCommand(TCSession session, AbstractAIFUIApplication app) throws TCException {
		InterfaceAIFComponent[] targets = app.getTargetComponents();
		if (targets.length == 0) {
			MessageBox.post(app.getDesktop().getShell(), "请选中需要传递ERP的物料！", "警告", 4);
			return;
		}
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		for (int i = 0; i < targets.length; i++) {
			TCComponentItemRevision rev;
			if (targets[i] instanceof TCComponentItemRevision) {
				rev = (TCComponentItemRevision) targets[i];
			} else if (targets[i] instanceof TCComponentItem) {
				rev = ((TCComponentItem) targets[i]).getLatestItemRevision();
			} else {
				MessageBox.post(app.getDesktop().getShell(), "请选中物料或物料版本！", "警告", 4);
				return;
			}
			TCComponent form = rev.getRelatedComponent("IMAN_master_form_rev");
			// An item already imported (nhl8_ItemimpSucc) starts unticked.
			boolean imported = form.getLogicalProperty("nhl8_ItemimpSucc");
			Vector<Object> row = new Vector<Object>();
			row.add(!imported);//传递ERP
			row.add(rev.getProperty("item_id"));//物料编码
			row.add(rev.getProperty("object_name"));//物料名称
			row.add(rev.getProperty("uom_tag"));//单位
			row.add(false);//生产组织
			row.add(false);//备件组织
			row.add(false);//非生产组织
			row.add(form.getProperty("nhl8_wlzt"));//物料状态
			row.add(imported);//已导入
			row.add(form.getProperty("nhl8_templateID"));//模板ID
			row.add(form.getProperty("nhl8_MaxType"));//大类
			row.add(form.getProperty("nhl8_MinType"));//小类
			data.add(row);
			itemIds.add(rev.getProperty("item_id"));
			itemRevisions.add(rev);
		}
		setRunnable(new SendToERPDialog(session, app, data, itemIds, itemRevisions));
	}
}
