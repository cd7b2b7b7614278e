/*
 * Stand-in for the host program's TCComponent (Teamcenter rich client): one object of the in-memory
 * model that TCSession loads from stubs/data/teamcenter.json. Plain properties are strings or
 * booleans; references (relations, reference properties, folder contents) are lists of uids.
 */
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

/**
 * Answers properties from the in-memory maps: value checks plain properties, then references,
 * which become their objects' strings joined by commas, then object_type and object_string, the
 * latter falling back to object_name; getProperty turns a missing value into an empty string. Uids
 * absent from the session are skipped. Setters only change the map, and save, refresh and
 * clearCache have empty bodies, whereas the rich client's save and refresh go through the server.
 */
public class TCComponent implements InterfaceAIFComponent {
	protected final TCSession session;
	protected final String uid;
	protected String type;
	protected final Map<String, Object> props = new LinkedHashMap<>();
	protected final Map<String, List<String>> refs = new LinkedHashMap<>();

	public TCComponent(TCSession session, String uid, String type) {
		this.session = session;
		this.uid = uid;
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public TCSession getSession() {
		return session;
	}

	@Override
	public String getType() {
		return type;
	}

	public TCComponentType getTypeComponent() {
		return new TCComponentType(session, type);
	}

	public TCClass getTCClass() {
		return new TCClass(session, type);
	}

	/** The value the model holds, or null when it holds none; subclasses add derived properties. */
	protected Object value(String name) {
		if (props.containsKey(name)) {
			return props.get(name);
		}
		if (refs.containsKey(name)) {
			StringBuilder text = new StringBuilder();
			for (TCComponent c : related(name)) {
				text.append(text.length() == 0 ? "" : ",").append(c.toString());
			}
			return text.toString();
		}
		if ("object_type".equals(name)) {
			return type;
		}
		if ("object_string".equals(name)) {
			return value("object_name");
		}
		return null;
	}

	@Override
	public String getProperty(String name) throws TCException {
		Object v = value(name);
		return v == null ? "" : v.toString();
	}

	public String getStringProperty(String name) throws TCException {
		return getProperty(name);
	}

	public String[] getProperties(String[] names) throws TCException {
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			values[i] = getProperty(names[i]);
		}
		return values;
	}

	public boolean getLogicalProperty(String name) throws TCException {
		String v = getProperty(name);
		return "true".equalsIgnoreCase(v) || "1".equals(v) || "Y".equalsIgnoreCase(v);
	}

	public void setProperty(String name, String value) throws TCException {
		props.put(name, value);
	}

	public void setLogicalProperty(String name, boolean value) throws TCException {
		props.put(name, value);
	}

	public void setProperties(Map<String, String> values) throws TCException {
		props.putAll(values);
	}

	public List<TCComponent> related(String name) {
		List<TCComponent> list = new ArrayList<>();
		for (String id : refs.getOrDefault(name, new ArrayList<>())) {
			TCComponent c = session.get(id);
			if (c != null) {
				list.add(c);
			}
		}
		return list;
	}

	public void addRelated(String name, TCComponent component) {
		refs.computeIfAbsent(name, k -> new ArrayList<>()).add(component.getUid());
	}

	public TCComponent getReferenceProperty(String name) throws TCException {
		List<TCComponent> list = related(name);
		return list.isEmpty() ? null : list.get(0);
	}

	public TCComponent[] getReferenceListProperty(String name) throws TCException {
		return related(name).toArray(new TCComponent[0]);
	}

	public TCComponent getRelatedComponent(String name) throws TCException {
		return getReferenceProperty(name);
	}

	public TCComponent[] getRelatedComponents(String name) throws TCException {
		return getReferenceListProperty(name);
	}

	/** The objects of the model that hold a reference to this one. */
	public AIFComponentContext[] whereReferenced() throws TCException {
		List<AIFComponentContext> list = new ArrayList<>();
		for (TCComponent c : session.all()) {
			for (Map.Entry<String, List<String>> e : c.refs.entrySet()) {
				if (e.getValue().contains(uid)) {
					list.add(new AIFComponentContext(this, c, e.getKey()));
				}
			}
		}
		return list.toArray(new AIFComponentContext[0]);
	}

	public AIFComponentContext[] getChildren() throws TCException {
		List<AIFComponentContext> list = new ArrayList<>();
		for (TCComponent c : related("contents")) {
			list.add(new AIFComponentContext(this, c, "contents"));
		}
		return list.toArray(new AIFComponentContext[0]);
	}

	public TCComponent getUnderlyingComponent() {
		return this;
	}

	public void refresh() throws TCException {
	}

	public void save() throws TCException {
	}

	public void clearCache() {
	}

	@Override
	public String toString() {
		Object v = value("object_string");
		return v == null ? uid : v.toString();
	}
}
