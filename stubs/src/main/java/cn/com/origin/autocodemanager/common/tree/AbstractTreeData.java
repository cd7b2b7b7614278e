/* Stand-in for the classification library's tree data (cn.com.origin): a node with its parent, children and code node info. */
package cn.com.origin.autocodemanager.common.tree;

import java.util.ArrayList;
import java.util.List;

import com.teamcenter.rac.kernel.TCComponent;

public abstract class AbstractTreeData {
	private final AbstractTreeData parent;
	private final PackCodeNodeInfo packCodeNodeInfo;
	protected final List<AbstractTreeData> children = new ArrayList<>();

	protected AbstractTreeData(AbstractTreeData parent, PackCodeNodeInfo packCodeNodeInfo) {
		this.parent = parent;
		this.packCodeNodeInfo = packCodeNodeInfo;
	}

	public AbstractTreeData getParentTreeData() {
		return parent;
	}

	public PackCodeNodeInfo getPackCodeNodeInfo() {
		return packCodeNodeInfo;
	}

	/** The code node a tree node stands for: its name and the object behind it. */
	public static class PackCodeNodeInfo {
		private final String nodeName;
		private final TCComponent nodeComponent;

		public PackCodeNodeInfo(String nodeName, TCComponent nodeComponent) {
			this.nodeName = nodeName;
			this.nodeComponent = nodeComponent;
		}

		public String getNode_name() {
			return nodeName;
		}

		public TCComponent getNodeComponent() {
			return nodeComponent;
		}
	}
}
