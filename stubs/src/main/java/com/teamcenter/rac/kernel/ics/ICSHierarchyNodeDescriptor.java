/* Stand-in for the host program's ICSHierarchyNodeDescriptor (Teamcenter rich client): one node (group or class) of the classification hierarchy. */
package com.teamcenter.rac.kernel.ics;

public class ICSHierarchyNodeDescriptor {
	private final String id;
	private final String name;
	private final String type;
	private final String parentId;

	public ICSHierarchyNodeDescriptor(String id, String name, String type, String parentId) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.parentId = parentId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** "Group", "AbstractClass" or "StorageClass". */
	public String getType() {
		return type;
	}

	public String getParentId() {
		return parentId;
	}

	public boolean isStorageClass() {
		return "StorageClass".equals(type);
	}
}
