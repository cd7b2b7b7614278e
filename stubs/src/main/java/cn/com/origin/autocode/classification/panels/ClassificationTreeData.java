/* Stand-in for the classification library's ClassificationTreeData (cn.com.origin): one group or class of the classification tree. */
package cn.com.origin.autocode.classification.panels;

import cn.com.origin.autocodemanager.common.tree.AbstractTreeData;

public class ClassificationTreeData extends AbstractTreeData {
	private final String id;
	private final String name;
	private final String type;

	public ClassificationTreeData(String id, String name, String type, ClassificationTreeData parent, PackCodeNodeInfo info) {
		super(parent, info);
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void addChildrenTreeNodes(ClassificationTreeData child) {
		children.add(child);
	}
}
