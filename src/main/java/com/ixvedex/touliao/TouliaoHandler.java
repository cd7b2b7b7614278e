/*
 * Handles the command on the current selection by opening a TouliaoDialog for a valid process
 * revision. A selected BOM line is first swapped for its item revision. A revision must be one of
 * three process revision types, and the item behind its IMAN_METarget relation must be one of four
 * item types; only then is a dialog built and queued on the session. A selected workflow task has
 * each root target revision checked the same way, with one dialog per valid revision. Mismatches
 * post a prompt, and TCExceptions are printed and shown.
 */
package com.ixvedex.touliao;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

//定义为Java应用执行处理器
public class TouliaoHandler extends AbstractHandler {
	
	private Map<TCComponentItemRevision, Double> touliaoMap = new HashMap<TCComponentItemRevision, Double>();
	private Map<TCComponentItemRevision, TCComponentBOMLine> bomLineMap = new HashMap<TCComponentItemRevision, TCComponentBOMLine>();
    //当用户点击该功能时执行功能代码
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The session and the selection both come from the active AIF application.
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
    	TCSession session = (TCSession) app.getSession();
    	Object targetComponent = app.getTargetComponent();
    	//点击功能时，若选中对象为BOMLine，则取其版本继续处理
    	if (targetComponent instanceof TCComponentBOMLine) {//选择目标BOMLine
    		TCComponentBOMLine bomLine = (TCComponentBOMLine) targetComponent;
    		try {
				TCComponentItemRevision itemRevision = bomLine.getItemRevision();//从bomLine得到ItemRevison
				// Reassigning the selection lets the revision check below handle a BOM line like a
				// directly selected revision; if getItemRevision throws, the selection stays a BOM
				// line and neither later branch matches.
				targetComponent = itemRevision;
			} catch (TCException e) {
				e.printStackTrace();
				MessageBox.post(e);
			}
		}
    	//点击功能时，若选中对象为零部件工艺，则打开投料对话框
    	if (targetComponent instanceof TCComponentItemRevision) {
			TCComponentItemRevision revision = (TCComponentItemRevision) targetComponent;
			// Type names are compared exactly, so any other revision type only gets the prompt and
			// no dialog.
			if (!(revision.getType().equals("NHL8_AssemblyProRevision") || revision.getType().equals("NHL8_PartsProRevision") || revision.getType().equals("NHL8_DivergeProRevision"))) {
				MessageBox.post("请选择正确的产品或零组件工艺", "提示", 1);
			}else {
				try {
					revision.refresh();//刷新对象
					System.out.println("刷新对象");
					TCComponent meTarget = revision.getRelatedComponent("IMAN_METarget");
					// Starting from an empty string means a revision with no IMAN_METarget fails
					// the check below and gets the prompt instead of a dialog.
					String type="";
					if (meTarget != null) {
						TCComponentItemRevision meTargetRev = (TCComponentItemRevision) meTarget;//获取元素版本对象
						type = meTargetRev.getItem().getType();//获取元素对象类型
						System.out.println(type);
					}
					// The check uses the item type of the target, not the revision type, e.g. a
					// revision whose target item is NHL8_Parts passes.
					if(type.equals("NHL8_Product")||type.equals("NHL8_Parts")||type.equals("NHL8_Fixture")||type.equals("NHL8_FixParts")) {
						TouliaoDialog dialog = new TouliaoDialog(session, revision, meTarget);
						// The dialog is handed to the session's operation queue rather than opened
						// inline.
						session.queueOperation(dialog);
					}else {
						MessageBox.post("请选择正确的产品或零组件工艺", "提示", 1);
					}
				} catch (TCException e) {
					e.printStackTrace();
					MessageBox.post(e);
				}
			}
			}
    	//选中对象为任务，执行投料系列操作
    	if (targetComponent instanceof TCComponentTask) {
			TCComponentTask task = (TCComponentTask) targetComponent;
			TCComponent[] targets = null;
			try {
				// Targets that are not item revisions are skipped silently, while revisions of the
				// wrong type each post their own prompt and the loop goes on.
				targets = task.getRelatedComponents("root_target_attachments");
				for(int i=0;i<targets.length;i++) {
					if (targets[i] instanceof TCComponentItemRevision ) {
						TCComponentItemRevision revision = (TCComponentItemRevision) targets[i];//转换为TCComponentItemRevision工艺版本
						if (!(revision.getType().equals("NHL8_AssemblyProRevision") || revision.getType().equals("NHL8_PartsProRevision") || revision.getType().equals("NHL8_DivergeProRevision"))) {//判断选中的工艺对象是否为零组件工艺
							MessageBox.post("请选择正确的产品或零组件工艺", "提示", 1);
						}else {
							// This inner catch lets one failing revision be reported without
							// stopping the loop over the other targets.
							try {
								revision.refresh();
								System.out.println("刷新对象");
								TCComponent meTarget = revision.getRelatedComponent("IMAN_METarget");
								String type="";
								if (meTarget != null) {
									TCComponentItemRevision meTargetRev = (TCComponentItemRevision) meTarget;
									type = meTargetRev.getItem().getType();//获取元素对象类型
									System.out.println(type);
								}
								if(type.equals("NHL8_Product")||type.equals("NHL8_Parts")||type.equals("NHL8_Fixture")||type.equals("NHL8_FixParts")) {
									TouliaoDialog dialog = new TouliaoDialog(session, revision, meTarget);//该零组件工艺的投料对话框
									session.queueOperation(dialog);//排队进入投料流程
								}else {
									MessageBox.post("请选择正确的产品或零组件工艺", "提示", 1);
								}
							} catch (TCException e) {
								e.printStackTrace();
								MessageBox.post(e);
							}
						}
					}
				}
			} catch (TCException e) {
				// A failure while reading the attachments is only printed, with no message box.
				e.printStackTrace();
			}
		}
		return null;
	}

}
