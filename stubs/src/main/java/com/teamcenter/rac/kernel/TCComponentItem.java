/* Stand-in for the host program's TCComponentItem (Teamcenter rich client): an item with its revisions ("revision_list"). */
package com.teamcenter.rac.kernel;

import java.util.List;

public class TCComponentItem extends TCComponent {
	public TCComponentItem(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentItemRevision getLatestItemRevision() throws TCException {
		List<TCComponent> revs = related("revision_list");
		return revs.isEmpty() ? null : (TCComponentItemRevision) revs.get(revs.size() - 1);
	}

	@Override
	protected Object value(String name) {
		if ("object_string".equals(name) && !props.containsKey(name)) {
			return props.get("item_id") + "-" + props.get("object_name");
		}
		return super.value(name);
	}
}
