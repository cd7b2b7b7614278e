/*
 * Builds the operation rows that the add-to-ERP dialog shows, from the process revisions the
 * caller selected. The constructor stores its inputs and calls postDialog at once. postDialog
 * walks each revision's BOM children and keeps the operation lines. For each one it records a
 * six-column row, the department codes per assembly and the revision master forms. It then sets
 * the command's runnable: a continue-or-cancel dialog when privileged and detailInfo holds text,
 * otherwise the transfer dialog from newDialog. When postDialog aborts early with a warning, no
 * runnable is set.
 */
package com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP;

import com.ixvedex.erp.toolkit.IsContinueDialog;
import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFCommand;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentMEOPRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ProcessAddTransferToERPCommand extends AbstractAIFCommand {
	
	private TCSession session;
	private AbstractAIFUIApplication application;
	private List<TCComponentItemRevision> listProcessRevisions;
	private StringBuffer detailInfo;
	/**
	 * One String[6] per accepted operation, in selection and BOM order: assembly, sequence number,
	 * name, department, standard hours, auxiliary hours. The dialog shows and groups rows in
	 * exactly this order.
	 */
	private List<String[]> listRowDatas=new ArrayList<String[]>();
	/**
	 * Keyed by assembly number, which is the process item_id minus its last two characters. A
	 * second revision with the same assembly number replaces the earlier list.
	 */
	private Map<String,List<String>> departmentsByAssembly=new HashMap<String, List<String>>();
	/**
	 * One master form per revision whose lookup succeeds, in selection order. The dialog picks a
	 * form by counting assembly groups, so this order has to match the row order.
	 */
	private List<TCComponentForm> listProcessRevMasters=new ArrayList<TCComponentForm>();
	private List<String> listProcessRevs=new ArrayList<String>();
	/**
	 * When true, unreleased operations are appended to detailInfo and the run continues; when
	 * false, the first one stops the command.
	 */
	private boolean isPrivilege;
	/**
	 * Set once any accepted operation has no equipment child; the dialog refuses to validate while
	 * it is true.
	 */
	private boolean isDepartmentNull=false;
	
	public ProcessAddTransferToERPCommand(TCSession pSession,AbstractAIFUIApplication app,List<TCComponentItemRevision> listProcessRevisions,StringBuffer detailInfo,boolean isPrivilege){
		this.session=pSession;
		this.application=app;
		this.listProcessRevisions=listProcessRevisions;
		this.detailInfo=detailInfo;
		this.isPrivilege=isPrivilege;
		
		// Runs during construction, so the runnable is already chosen when the handler calls
		// executeModal.
		postDialog();
	}
	
	public void postDialog() {
		
		
		int listSize = listProcessRevisions.size();
		for(int i=0;i<listSize;i++){
			try {
				System.out.println(listProcessRevisions.get(i).getStringProperty("object_string"));
			} catch (TCException e) {
				e.printStackTrace();
			}
		}
		
		for(int i=0;i<listSize;i++){
			TCComponentItemRevision revision = listProcessRevisions.get(i);
			try {
				// If this lookup throws, nothing is added, and later revisions shift down one
				// index in listProcessRevMasters.
				listProcessRevMasters.add((TCComponentForm) revision.getRelatedComponent("IMAN_master_form_rev"));
			} catch (TCException e2) {
				e2.printStackTrace();
			}

			//获取工艺版本的BOM结构
			TCComponentBOMLine bomline = UtilApi.getNewBOMLine(session, revision,null);
			String process_item_id="";
			try {
				process_item_id = revision.getProperty("item_id");
			} catch (TCException e1) {
				e1.printStackTrace();
			}
			// Drops the last two characters, so an id "A1001-G" gives "A1001". An id shorter than
			// two characters throws, and so does the empty string left by a failed read; that
			// exception is not caught here.
			String part_item_id=process_item_id.substring(0, (process_item_id.length()-2));
			List<String> departmentCodes=new ArrayList<String>();
			//遍历工艺下面的工序
			try {
				AIFComponentContext[] opers = bomline.getChildren();
				int childCount = opers.length;
				int operNum=0;
				for (int j = 0; j < childCount; j++) {
					TCComponentBOMLine operBom = (TCComponentBOMLine) opers[j].getComponent();
					TCComponentItemRevision itemRevision = operBom.getItemRevision();
					// The outer test accepts any MEOP revision or the rig-out type; the inner test
					// narrows MEOP revisions to those whose class's superclass is
					// NHL8_MEOPRevision.
					if(itemRevision instanceof TCComponentMEOPRevision||itemRevision.getType().equals("NHL8_RigOutGXRevision")){
						System.out.println("oper"+itemRevision.getTCClass().getSuperClass().toString());
						if(itemRevision.getTCClass().getSuperClass().toString().equals("NHL8_MEOPRevision")||itemRevision.getType().equals("NHL8_RigOutGXRevision")){
							// An empty release status list means the operation is unreleased.
							if(itemRevision.getReferenceListProperty("release_status_list").length == 0){
								if(isPrivilege==false){
									MessageBox.post(itemRevision+" 对象未发布","警告",4);
									// Returns from the whole method, so earlier revisions' rows
									// are gathered but never shown.
									return;
								}else{
									detailInfo.append(itemRevision+" 对象未发布<br>");
								}
							}
							String[] rowData = new String[6];
							rowData[0] = part_item_id;//装配件号
							rowData[1] = operBom.getProperty("bl_sequence_no");//操作号
							rowData[2] = itemRevision.getProperty("object_name");//工序名称
							TCComponentForm form = (TCComponentForm) itemRevision.getRelatedComponent("IMAN_master_form_rev");
							
							String[] formProNames = {"nhl8_StandardWH","nhl8_AuxiliaryWH"};
							
							// Values come back in the order of formProNames: index 0 is standard
							// hours and index 1 is auxiliary hours.
							String[] formProValues = form.getProperties(formProNames);
							rowData[4] = formProValues[0];
							rowData[5] = formProValues[1];
							
							
							AIFComponentContext[] children = operBom.getChildren();
							int operChildCount = children.length;
							boolean existEquipment = false;
							for (int k = 0; k < operChildCount; k++) {
								if((((TCComponentBOMLine) children[k].getComponent()).getItem().getType()).equals("NHL8_Equipments")){
									String equ_id="";
									try {
										System.out.println("equ_id"+children[k].getComponent().getProperty("bl_item_item_id"));
										// Drops the first four characters of the equipment id, so
										// "abcd1234" becomes "1234". An id shorter than four
										// characters throws inside this try, which leaves equ_id
										// empty while the operation still counts as having
										// equipment.
										equ_id = children[k].getComponent().getProperty("bl_item_item_id").substring(4);
									} catch (Exception e) {
										e.printStackTrace();
									}
									rowData[3] = equ_id;
									departmentCodes.add(equ_id);
									existEquipment = true;
									// Only the first equipment child supplies the department.
									break;
								}
							}
							// rowData[3] stays null for this row as well.
							if(existEquipment == false){
								isDepartmentNull = true;
							}
							
							listRowDatas.add(rowData);
							
							operNum++;
							
						}
					}
				}
				// A revision with no accepted operation stops everything, and its assembly is
				// never added to departmentsByAssembly.
				if(operNum==0){
					MessageBox.post(application.getDesktop().getShell(),revision+"下面没有任何的工序对象！","警告",4);
					return;
				}
			} catch (TCException e) {
				e.printStackTrace();
			}
			departmentsByAssembly.put(part_item_id, departmentCodes);
		}
		
		System.out.println("isPrivilege"+isPrivilege);
		if(isPrivilege==true){
			// detailInfo comes from the caller, so text already in it also leads to the continue
			// dialog, even when every operation is released.
			if(!(detailInfo.toString()).equals("")){
				setRunnable(new IsContinueDialog(this,"所选部分工艺/工序对象未发布",detailInfo.toString()));
			}else{
				setRunnable(newDialog(session, application,listRowDatas, departmentsByAssembly,listProcessRevMasters,isDepartmentNull));
			}
		}else{
			setRunnable(newDialog(session, application,listRowDatas, departmentsByAssembly,listProcessRevMasters,isDepartmentNull));
		}
		
	}
	
	/** The dialog that takes the rows; the change command opens its own. */
	protected AbstractAIFDialog newDialog(TCSession session,AbstractAIFUIApplication app,List<String[]> listRowDatas,Map<String,List<String>> departmentsByAssembly,List<TCComponentForm> listProcessRevMasters,boolean isDepartmentNull) {
		return new ProcessAddTransferToERPDialog(session, app,listRowDatas, departmentsByAssembly,listProcessRevMasters,isDepartmentNull);
	}
	
	/**
	 * Queues the transfer dialog on the Swing event thread, built from the data postDialog already
	 * gathered.
	 */
	public void postDialog2() {
		SwingUtilities.invokeLater(newDialog(session, application,listRowDatas, departmentsByAssembly,listProcessRevMasters,isDepartmentNull));
	}

}
