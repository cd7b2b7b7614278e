/*
 * Stand-in for the host program's TCClassificationService (Teamcenter rich client): the
 * classification hierarchy of the model ("classification" in teamcenter.json, see TCSession) and
 * the user services that classify an item (sendItemToClassification) and find a class by name
 * under a parent (getClassificationID). A classified item gets a classification object
 * (relation "IMAN_classification") holding "class_id" and the attribute values by name.
 */
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSFormat;
import com.teamcenter.rac.kernel.ics.ICSHierarchyNodeDescriptor;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.kernel.ics.ICSView;

public class TCClassificationService {
	private final TCSession session;
	private final List<ICSHierarchyNodeDescriptor> nodes = new ArrayList<>();
	private final Map<String, ICSView> views = new HashMap<>();

	static {
		TCUserService.register("sendItemToClassification", (s, a) -> s.getClassificationService()
				.classify((TCComponent) a[0], (String) a[1], (Object[]) a[2], (String[]) a[3]));
		TCUserService.register("getClassificationID", (s, a) -> s.getClassificationService().childId((String) a[0], (String) a[1]));
	}

	TCClassificationService(TCSession session, JsonArray data) {
		this.session = session;
		for (JsonElement e : data) {
			JsonObject n = e.getAsJsonObject();
			String id = n.get("id").getAsString();
			String type = n.get("type").getAsString();
			nodes.add(new ICSHierarchyNodeDescriptor(id, n.get("name").getAsString(), type, n.get("parent").getAsString()));
			if (type.equals("Group")) {
				continue;
			}
			List<ICSPropertyDescription> descriptions = new ArrayList<>();
			for (JsonElement p : n.has("attributes") ? n.getAsJsonArray("attributes") : new JsonArray()) {
				JsonObject a = p.getAsJsonObject();
				String[] lov = null;
				if (a.has("lov")) {
					JsonArray l = a.getAsJsonArray("lov");
					lov = new String[l.size()];
					for (int i = 0; i < lov.length; i++) {
						lov[i] = l.get(i).getAsString();
					}
				}
				descriptions.add(new ICSPropertyDescription(a.get("id").getAsInt(), a.get("name").getAsString(),
						a.has("unit") ? a.get("unit").getAsString() : "", a.has("mandatory") && a.get("mandatory").getAsBoolean(),
						new ICSFormat(a.has("size") ? a.get("size").getAsInt() : 32, lov)));
			}
			views.put(id, new ICSView(type.equals("AbstractClass"), descriptions.toArray(new ICSPropertyDescription[0])));
		}
	}

	public ICSApplicationObject newICSApplicationObject(String applicationId) throws TCException {
		return new ICSApplicationObject(views);
	}

	/** The groups and classes directly under the parent ("ICM" is the root). */
	public ICSHierarchyNodeDescriptor[] getChildren(String parentId, boolean a, boolean b, int c, int d) {
		List<ICSHierarchyNodeDescriptor> children = new ArrayList<>();
		for (ICSHierarchyNodeDescriptor n : nodes) {
			if (n.getParentId().equals(parentId)) {
				children.add(n);
			}
		}
		return children.toArray(new ICSHierarchyNodeDescriptor[0]);
	}

	String childId(String parentId, String name) {
		for (ICSHierarchyNodeDescriptor n : getChildren(parentId, false, true, 0, 0)) {
			if (n.getName().equals(name)) {
				return n.getId();
			}
		}
		return "";
	}

	/** Answers "isAbstract" for an abstract class; a group or an unknown id is an error. */
	Object classify(TCComponent item, String classId, Object[] names, String[] values) {
		ICSView view = views.get(classId);
		if (view == null) {
			throw new IllegalArgumentException("不是分类类: " + classId);
		}
		if (view.isAbstract()) {
			return "isAbstract";
		}
		TCComponent ico = new TCComponent(session, "ico:" + item.getUid(), "icm0");
		ico.props.put("class_id", classId);
		for (int i = 0; i < names.length; i++) {
			ico.props.put(String.valueOf(names[i]), values[i]);
		}
		session.add(ico);
		item.addRelated("IMAN_classification", ico);
		return ico.getUid();
	}
}
