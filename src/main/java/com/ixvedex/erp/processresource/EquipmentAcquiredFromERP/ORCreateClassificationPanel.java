/*
 * Builds a Swing tree of classification classes, loaded from the Teamcenter classification service
 * under a caller-given root, and wraps it in a scroll pane next to a separate property pane.
 * Selecting a tree node rebuilds that property pane for the chosen class. It then passes the class
 * name, the property component maps and the service objects into the owning ORNewEquipmentDialog.
 * createPropertyInfoPanel must run before any node is selected, because the selection listener
 * uses the CreateClassificationPropertyPanel it creates.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import cn.com.origin.autocode.classification.ClassificationPropertyNames;
import cn.com.origin.autocode.classification.panels.ClassificationTreeData;

import com.teamcenter.rac.aifrcp.AifrcpPlugin;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ORCreateClassificationPanel {

	public TCSession getSession() {
		return (TCSession)AifrcpPlugin.getSessionService().getDefaultSession();
	}
	
	/**
	 * Field initializers run before the constructor body, so the session's classification service
	 * is already set when the constructor creates the application object from it.
	 */
	TCClassificationService classificationService = getSession().getClassificationService();
	ICSApplicationObject icsapplicationobject;
	ClassificationTreeData treeData;
	ORNewEquipmentDialog dialog;
	JScrollPane classificationPropertyPanel;
	CreateClassificationPropertyPanel createClassificationPropertyPanel;
	public ORCreateClassificationPanel(ORNewEquipmentDialog dialog){
		this.dialog = dialog;
		try {
			// If this throws, only the stack trace is printed and icsapplicationobject stays null.
			icsapplicationobject = this.classificationService.newICSApplicationObject("ICM");
		} catch (TCException e) {
			e.printStackTrace();
		}
	}
	
	 public JScrollPane createPropertyInfoPanel() 
     {
      // Each call replaces the helper, and the tree's selection listener always works with the one
      // created last.
      createClassificationPropertyPanel = new CreateClassificationPropertyPanel();
      this.classificationPropertyPanel = createClassificationPropertyPanel.getPropertyPanel();
      return this.classificationPropertyPanel;
     }
	 
	/**
	 * 生成分类特征化编码树信息面板
	 * @return 包含分类特征化编码树形结构的JscrollPanel
	 */
	public JScrollPane CreateClassificationInfoPanel(String rootID, String rootName, String type) {
		JScrollPane classificationInfoPanel = new JScrollPane();
		
		try {
			// 生成一个TreeData数据，作为root节点
			ClassificationTreeData rootTreeData = new ClassificationTreeData(rootID,
					rootName, type, null, null);
			DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(
					rootTreeData);
			// The whole hierarchy under the root is fetched eagerly by recursion before the model
			// exists, so opening or expanding nodes later needs no further service calls.
			setChildrenNode(1, rootID, rootNode, rootTreeData);

			DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
			JTree tree = new JTree(treeModel);
			tree.addTreeSelectionListener(new treeSelectedListener());
			tree.setCellRenderer(new MyRenderer());
			tree.addTreeExpansionListener(new TreeExpandedListener());
			// If building the tree throws, the error is shown and an empty scroll pane is still
			// returned.
			classificationInfoPanel
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			classificationInfoPanel
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

			classificationInfoPanel.getViewport().setView(tree);
		} catch (Exception ex) {
			ex.printStackTrace();
			MessageBox.post(dialog, ex.getMessage(), "出现问题", 1);
		}
		return classificationInfoPanel;
	}
	
	/**
	 * 树显示风格类
	 */
	private class MyRenderer extends DefaultTreeCellRenderer
	{
		private static final long serialVersionUID = 1L;
		ImageIcon imageIcon;
		/**
		 * Every node built here holds a ClassificationTreeData, so both casts hold for this tree.
		 * The label becomes the class name. The icon is picked by type: group, abstract class, or
		 * instance type for storage classes. Any other type keeps the default icon set by the
		 * super call.
		 */
		public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf, int row,boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,hasFocus);
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)value;
			ClassificationTreeData treeData = (ClassificationTreeData)treeNode.getUserObject();
			this.setText(treeData.getName());
			String type = treeData.getType();
			URL url = null;
			if (type.equals(ClassificationPropertyNames.icsGroupType)) {
				url = this.getClass().getResource("images/inclassgroup_16.png");
			} else if (type.equals(ClassificationPropertyNames.icsAbstractType)) {
				url = this.getClass().getResource("images/inclassabstractclass_16.png");
			} else if (type.equals(ClassificationPropertyNames.icsInstanceType)) {
				url = this.getClass().getResource("images/inclassstorageclass_16.png");
			}
			if (url != null) {
				imageIcon = new ImageIcon(url);
				this.setIcon(imageIcon);
			}
			return this;
		}
	}
	
	/**
	 * Depth-first: it asks the service for the children of parentIcsID and links each child to its
	 * parent in both the data model and the Swing tree. It then recurses into that child. A null
	 * result from getChildren ends that branch.
	 */
	private void setChildrenNode(int expandNum, String parentIcsID,
			DefaultMutableTreeNode parentNode,
			ClassificationTreeData parentClassificationTreeData) {
		ICSHierarchyNodeDescriptor[] icsnode = classificationService
				.getChildren(parentIcsID, false, true, 0, 0);
		if (icsnode != null) {
			expandNum++;
			for (int i = 0; i < icsnode.length; i++) {
				String node_id = icsnode[i].getId();
				String node_name = icsnode[i].getName();
				String type = icsnode[i].getType();
				// Storage classes are given the instance type here, which is what makes the
				// renderer show the storage-class icon for them.
				if (icsnode[i].isStorageClass()) {
					type = ClassificationPropertyNames.icsInstanceType;
				}

				ClassificationTreeData classificationTreeData = new ClassificationTreeData(node_id,
						node_name, type, parentClassificationTreeData, null);
				parentClassificationTreeData.addChildrenTreeNodes(classificationTreeData);
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(classificationTreeData);
				parentNode.add(node);
				setChildrenNode(expandNum, node_id, node, classificationTreeData);
			}
		}
	}
	
	/**
	 * 树展开风格事件监听器
	 */
	private class TreeExpandedListener implements TreeExpansionListener
	{
		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
		}
		
		@Override
		public void treeExpanded(TreeExpansionEvent event) {
		}
	}
	
	/**
	 * 《树选中事件监听类》
	 * 得到当前选中的树节点
	 */
	private class treeSelectedListener implements TreeSelectionListener
	{
		@Override
		public void valueChanged(TreeSelectionEvent tse) {
			// The new lead path is null when the selection is cleared, so the dialog keeps its
			// previous classification data.
			TreePath selectedPath = tse.getNewLeadSelectionPath();
			if (selectedPath == null) {
				return;
			}
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
			if (selectedNode == null) {
				return;
			}
			/**
			 * 取出当前选中树节点的树形数据模型
			 */
			ClassificationTreeData treeData = (ClassificationTreeData) selectedNode.getUserObject();
			// Remembers the last selected class on the outer panel, so it stays available after
			// the event.
			ORCreateClassificationPanel.this.treeData = treeData;
			
			// The property pane must be rebuilt first: the maps read on the next lines come from
			// it. Their shape is what ORCreateICOObj.createICObject later turns into attribute
			// names and values.
			createClassificationPropertyPanel.createPropertyPanel(treeData.getName(), treeData.getId());
			PackClassificationInfos classificationInfos = new PackClassificationInfos();
			classificationInfos.setIcsID(treeData.getId());
			classificationInfos.setPropertyMaps(createClassificationPropertyPanel.getPropertyInfos());
			classificationInfos.setNameToIdHashMap(createClassificationPropertyPanel.getNameToIdPropertyInfos());
			dialog.setFolderName(treeData.getName());
			dialog.setClassificationInfos(classificationInfos);
			dialog.setClassificationService(createClassificationPropertyPanel.getClassificationService());
			dialog.setIcsView(createClassificationPropertyPanel.getICSView());
			dialog.setIcsapplicationobject(createClassificationPropertyPanel.getICSApplicationObject());
		}
	}
}
