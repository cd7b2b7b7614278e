/*
 * Stand-in for the host program's TCComponentItemRevision (Teamcenter rich client): a revision of
 * an item ("items_tag"); properties it does not hold come from its item. Its BOM is the list of
 * occurrences in the model (child revision uid plus the occurrence's bl_ properties).
 */
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCComponentItemRevision extends TCComponent {
	/** Occurrences of this revision's structure: "uid" names the child revision, the rest are bl_ properties. */
	public final List<Map<String, String>> occurrences = new ArrayList<>();

	public TCComponentItemRevision(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentItem getItem() throws TCException {
		return (TCComponentItem) getReferenceProperty("items_tag");
	}

	@Override
	protected Object value(String name) {
		if (props.containsKey(name) || refs.containsKey(name)) {
			return super.value(name);
		}
		List<TCComponent> items = related("items_tag");
		TCComponent item = items.isEmpty() ? null : items.get(0);
		if ("object_string".equals(name)) {
			return (item == null ? "" : item.props.get("item_id")) + "/" + props.get("item_revision_id") + "-" + value("object_name");
		}
		Object v = super.value(name);
		return v != null || item == null ? v : item.value(name);
	}
}
