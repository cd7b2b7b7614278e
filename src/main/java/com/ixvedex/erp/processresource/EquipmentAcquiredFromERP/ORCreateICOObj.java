/*
 * Resolves classification class IDs by matching names level by level down from the root ID "ICM",
 * then sends a Teamcenter item into the resolved class with attribute names and values. Tree paths
 * are resolved from ancestor nodes by name. Values may also come from Swing input components
 * gathered in a PackClassificationInfos. Every lookup goes through searchClassification, which
 * remembers the last name and the ID it returned. Because of that, the results of one instance
 * depend on the order of earlier lookups. Failures are shown to the user as message boxes saying
 * the item was created but not classified.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import cn.com.origin.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.aifrcp.AifrcpPlugin;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSView;
import com.teamcenter.rac.util.DateButton;
import com.teamcenter.rac.util.MessageBox;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * 将物料对象发送到分类中
 */
public class ORCreateICOObj {
	private TCSession session ;
	/**
	 * 根节点icsId。用于查询一级节点
	 */
	private String rootICSID = "ICM";
	
	/**
	 * 当前使用的分类节点name和icsid
	 */
	private String parentICSName = "";
	/**
	 * Holds the most recent lookup, updated on every searchClassification call, including ones
	 * that found nothing.
	 */
	private String parentICSID = "";
	
	public ORCreateICOObj() {
		session = this.getSession();
	}
	
	/**
	 * 取得登录后的session
	 * @return 当前SOA连接的TCSession
	 */
	public TCSession getSession()
	{
		// Fetches the default session lazily on first use and reuses it after that.
		if(session == null)
			session = (TCSession)AifrcpPlugin.getSessionService().getDefaultSession();
		return session;
	}
	
	/**
	 * 将特征化编码以树形结构转移为分类ID

	 * @param treeData 树形对象模型
	 * @param icsID 分类标识
	 * @return 给定的treedata数据模型递归向上寻找到的分类ID
	 */
	private String getClassificationNode(AbstractTreeData treeData, String icsID) {
		// Resolves the ancestors of treeData but not treeData itself. For a chain A→B→C with C
		// passed in and "ICM" as the start, A is found under "ICM", then B under A's ID, and B's
		// ID is returned. The walk upward stops at the first ancestor with a null node component.
		AbstractTreeData parentNode = treeData.getParentTreeData();
		if (parentNode != null
				&& parentNode.getPackCodeNodeInfo().getNodeComponent() != null) {
			icsID = getClassificationNode(parentNode, icsID);
			icsID = searchClassification(parentNode.getPackCodeNodeInfo()
					.getNode_name(), icsID);
		}
		return icsID;
	}
	
	/**
	 * 根据给定的树形数据，寻找到该节点的分类ID

	 * @param treeData 特征化编码树名称实体类对象
	 * @param icsID 查找起始的分类ID
	 * @return 该节点所对应的分类ID
	 */
	private String getParentClassificationNode(AbstractTreeData treeData,
			String icsID) {
		// Adds treeData's own name on top of its ancestors' result, so this resolves the class of
		// treeData itself.
		String parentICSID = getClassificationNode(treeData, icsID);
		icsID = searchClassification(treeData.getPackCodeNodeInfo()
				.getNode_name(), parentICSID); // 根据其父类的分类
		return icsID;
	}
	
	/**
	 * 创建微件对象
	 * @param parentTreeData 当前微件对象父类的树形数据模型
	 * @param treeData 该微件所在的树数据（用于树形赋值）
	 * @param item 该微件对应的Item对象
	 * @param icoPropertyMap 该微件对象的特征化编码属性键值对
	 */
	public void createTreeNodeICObject(AbstractTreeData parentTreeData,
			AbstractTreeData treeData, TCComponentItem item,
			Map<String, String> icoPropertyMap) {
		
		// The parent node's full path is resolved first, and treeData's name is then searched
		// under that ID.
		String parentICSID = getParentClassificationNode(parentTreeData, rootICSID); // 微件所有的分类分类标识
		String icsID = searchClassification(
				treeData.getPackCodeNodeInfo().getNode_name(), parentICSID);
		
		// An empty ID means no class matched, so the user is told and nothing is sent.
		if(icsID.trim().length() == 0){
			MessageBox.post("物料创建成功，但没有找到特征码为：【" +
					treeData.getPackCodeNodeInfo().getNode_name()+"】的分类", "提示", 2);
			return;
		}
		/**
		 * 将该业务对象发送到分类中
		 */
		createICObject(treeData.getPackCodeNodeInfo().getNode_name(), icsID, item, icoPropertyMap);
	}
	
	
	
	/**
	 * 创建微件对象
	 * @param parentTreeData 当前微件对象父类的树形数据模型
	 * @param firstICOName 用于查找分类的特征化编码名称
	 * @param currentICSName 提示信息中显示的分类名称
	 * @param item 该微件对应的Item对象
	 * @param icoPropertyMap 该微件对象的特征化编码属性键值对
	 */
	public void createListNodeICObject(AbstractTreeData parentTreeData,
			String firstICOName,  String currentICSName, TCComponentItem item,
			Map<String, String> icoPropertyMap) {
		
		// Same flow as createTreeNodeICObject, but the class name is passed in directly instead of
		// taken from a tree node.
		String parentICSID = getParentClassificationNode(parentTreeData, rootICSID); // 微件所有的分类分类标识
 
		String icsID = searchClassification(
				firstICOName.trim(), parentICSID);
		
		if(icsID.trim().length() == 0){
			MessageBox.post("物料创建成功，但没有找到特征码为：【" +
					 currentICSName +"】的分类", "提示", 2);
			return;
		}
		/**
		 * 将该业务对象发送到分类中
		 */
		createICObject(firstICOName, icsID, item, icoPropertyMap);
	}
	
	/**
	 * Reads a value from each named component: text field text, combo box selection, or a date's
	 * string form. Combo boxes with no selection are skipped. Each value is stored both by
	 * attribute name and by attribute ID, and the ID map is written back into classificationInfos.
	 * Returns the send result, or false after showing a message if the send throws.
	 */
	public boolean createICObject(ICSView icsView,PackClassificationInfos classificationInfos,TCComponent item) {

		if (classificationInfos == null) {
			// A null argument is swapped for an empty holder so the getters below can run.
			classificationInfos = new PackClassificationInfos();
		}
		HashMap<String, Object> propHashMap = classificationInfos.getPropertyMaps();
		HashMap<String, Integer> nameToIdHashMap = classificationInfos.getNameToIdHashMap();
		
		HashMap<String, Object> nameToValueMap = new HashMap<String, Object>();
		HashMap<Integer, String> idToValueMap = new HashMap<Integer, String>();
		String icsId = classificationInfos.getIcsID();
		if (propHashMap != null) {//如果特征化编码属性列表非空
			Set<String> propSet = propHashMap.keySet();
			Object[] keys = propSet.toArray();
			
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] != null && keys[i].toString().trim().length() > 0) {//如果特征化编码属性键值非空
					Object propComponent = propHashMap.get(keys[i]);
					String value = "";
					if (propComponent instanceof JTextField) {
						value = ((JTextField) propComponent).getText();
					} else if (propComponent instanceof JComboBox) {
						Object selectedItem = ((JComboBox) propComponent).getSelectedItem();
						value = selectedItem == null ? null : selectedItem.toString();
						if (value == null) continue;
						// A selection that splits into exactly three space-separated parts keeps
						// only the first, so "10 - Steel" sends "10". Any other shape is sent as
						// the whole selected text.
						String[] values = value.trim().split(" ");
						if (values.length == 3) {
							value = values[0];
						}
					} else if (propComponent instanceof DateButton) {
						value = ((DateButton) propComponent).getDate().toString();
					}

					if (value != null) {
						nameToValueMap.put((String) keys[i], value);
						idToValueMap.put(nameToIdHashMap.get(keys[i]), value);
					}
				}
			}
		}
		classificationInfos.setIdToValueMap(idToValueMap);
		try {
			boolean isSuccess = false;
			if (nameToValueMap == null || nameToValueMap.size() == 0) {
				String[] names = new String[0];
				String[] values = new String[0];
				isSuccess = new ORSendToIcsOperation().sendItemToClassification((TCComponentItem)item, icsId, names, values);
			} else {
				Set<String> set = nameToValueMap.keySet();
				// Names and values come from one key order, so index i of both arrays always
				// belongs to the same attribute.
				Object[] names = set.toArray();
				String[] values = new String[names.length];
				for (int i = 0; i < names.length; i++) {
					values[i] = (String) nameToValueMap.get(names[i]);
				}
				
				isSuccess = new ORSendToIcsOperation().sendItemToClassification((TCComponentItem)item, icsId, names, values);
			}
			
			if (isSuccess) {
				return true;
			}else {
				return false;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			MessageBox.post("物料创建成功，但对象发送到分类失败！", "提示",
					2);
			return false;
		}
		

	}
	
	/**
	 * 创建业务对象并发送到分类中去
	 * @param currentICSName 当前分类子类的名称
	 * @param icsId 分类子类的ID
	 * @param item 要发送到分类的Item对象
	 * @param icoPropertyMap 业务对象的所有相关属性
	 */
	public void createICObject(String currentICSName, String icsId,
			TCComponent item, Map<String, String> icoPropertyMap) {
		

		// Builds matching name and value arrays from the map, or empty arrays when it is null or
		// empty. The send's boolean result is not checked, so only an exception reaches the user.
		try {
			if (icoPropertyMap != null && icoPropertyMap.size() != 0) {
				Set<String> set = icoPropertyMap.keySet();
				Object[] names = set.toArray();
				String[] values = new String[names.length];
				for (int i = 0; i < names.length; i++) {
					values[i] = icoPropertyMap.get(names[i]);
				}
				new ORSendToIcsOperation().sendItemToClassification((TCComponentItem)item, icsId, names, values);
			} else {
				String[] names = new String[0];
				String[] values = new String[0];
				new ORSendToIcsOperation().sendItemToClassification((TCComponentItem)item, icsId, names, values);
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
			MessageBox.post("物料创建成功，但对象发送到分类失败！", "提示",
					2);
		}
	}
	
	/**
	 * 根据分类名和父分类ID，得到分类ID
	 * @param icsName 分类名称
	 * @param rootId 父分类ID
	 * @return 找到的分类ID
	 */
	public String searchClassification(String icsName, String rootId) {
		// 得到该微件节点的分类ID
		String icsId = new ORSendToIcsOperation().getClassificationByName(rootId, icsName);
		// 若与上次查询的分类名相同且未找到，则沿用上次的分类ID
		if (parentICSName.equals(icsName) && icsId.trim().length() == 0) {
			// Only the immediately preceding lookup is compared. If "Pump" resolved to an ID and
			// the next "Pump" lookup under another root finds nothing, the earlier ID is returned.
			icsId = parentICSID;
		}
		parentICSName = icsName;
		parentICSID = icsId;
		return icsId;
	}
}
