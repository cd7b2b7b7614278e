/*
 * Stand-in for the host program's TCComponentBOMLine (Teamcenter rich client): one line of a BOM
 * window, for a revision reached through an occurrence of its parent's structure. bl_ properties
 * of the occurrence are read and written in the model; bl_item_X and bl_rev_X read property X of
 * the line's item and revision; other properties come from the revision.
 */
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

/**
 * Properties come first from the occurrence map, so setProperty hides the revision's value; an
 * unmatched bl_ name gives null. Child lines are built once from the revision's occurrences,
 * skipping uids that are not revisions, and cached, so later model changes are not seen.
 */
public class TCComponentBOMLine extends TCComponent {
	private final TCComponentBOMWindow window;
	private final TCComponentBOMLine parent;
	private final TCComponentItemRevision revision;
	private final Map<String, String> occurrence;
	private List<TCComponentBOMLine> children;

	public TCComponentBOMLine(TCComponentBOMWindow window, TCComponentBOMLine parent, TCComponentItemRevision revision, Map<String, String> occurrence) {
		super(revision.getSession(), (parent == null ? window.getUid() : parent.getUid()) + ">" + revision.getUid(), "BOMLine");
		this.window = window;
		this.parent = parent;
		this.revision = revision;
		this.occurrence = occurrence == null ? new LinkedHashMap<>() : occurrence;
	}

	public TCComponentBOMLine parent() {
		return parent;
	}

	public TCComponentItemRevision getItemRevision() throws TCException {
		return revision;
	}

	public TCComponentItem getItem() throws TCException {
		return revision.getItem();
	}

	@Override
	public TCComponent getUnderlyingComponent() {
		return revision;
	}

	@Override
	protected Object value(String name) {
		if (occurrence.containsKey(name)) {
			return occurrence.get(name);
		}
		if (name.startsWith("bl_item_")) {
			List<TCComponent> items = revision.related("items_tag");
			return items.isEmpty() ? null : items.get(0).value(name.substring(8));
		}
		if (name.startsWith("bl_rev_")) {
			return revision.value(name.substring(7));
		}
		if ("bl_line_name".equals(name) || "object_string".equals(name)) {
			return revision.value("object_string");
		}
		return name.startsWith("bl_") ? null : revision.value(name);
	}

	@Override
	public void setProperty(String name, String value) throws TCException {
		occurrence.put(name, value);
	}

	public List<TCComponentBOMLine> childLines() throws TCException {
		if (children == null) {
			children = new ArrayList<>();
			for (Map<String, String> occ : revision.occurrences) {
				TCComponent child = session.get(occ.get("uid"));
				if (child instanceof TCComponentItemRevision) {
					children.add(new TCComponentBOMLine(window, this, (TCComponentItemRevision) child, occ));
				}
			}
		}
		return children;
	}

	@Override
	public AIFComponentContext[] getChildren() throws TCException {
		List<AIFComponentContext> list = new ArrayList<>();
		for (TCComponentBOMLine line : childLines()) {
			list.add(new AIFComponentContext(this, line, "bl_child_lines"));
		}
		return list.toArray(new AIFComponentContext[0]);
	}

	@Override
	public String toString() {
		return String.valueOf(value("bl_line_name"));
	}
}
