/*
 * Stand-in for the host program's TCSession (Teamcenter rich client). It holds the in-memory model
 * loaded from stubs/data/teamcenter.json:
 *   "user": the id of the logged-in user; "users": [{user_id, user_name, is_member_of_dba}]
 *   "preferences": {name: [values]}; "texts": {key: text}; "types": {type: parent type}
 *   "queries": {query name: {"kind": class suffix, "keys": {entry name: property}}}
 *   "objects": items {"kind":"Item", item_id, name, type, props, refs, revisions:[{rev, kind, type,
 *   name, props, refs, form:{props}, formType, released, bom:[{uid, bl_...}]}]} and other objects
 *   {kind, uid, type, props, refs}, kind naming the TCComponent subclass (Folder, Task, Form, ...).
 *   "classification": [{id, parent ("ICM" = root), name, type Group|AbstractClass|StorageClass,
 *   attributes:[{id (int), name, unit, size, mandatory, lov:[values]}]}] (TCClassificationService).
 * Writes change the model, so later reads see them; nothing is written back to the file.
 */
package com.teamcenter.rac.kernel;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teamcenter.rac.aif.AbstractAIFOperation;

public class TCSession {
	private final Map<String, TCComponent> objects = new LinkedHashMap<>();
	private final Map<String, String> parentTypes = new HashMap<>();
	private final Map<String, String> texts = new HashMap<>();
	private final Map<String, JsonObject> queries = new HashMap<>();
	private final TCPreferenceService preferenceService = new TCPreferenceService();
	private final TCUserService userService = new TCUserService(this);
	private TCClassificationService classificationService;
	private TCComponentUser user;

	public static TCSession load(String file) throws Exception {
		TCSession session = new TCSession();
		JsonObject root;
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			root = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> e : obj(root, "preferences").entrySet()) {
			List<String> values = new ArrayList<>();
			for (JsonElement v : e.getValue().getAsJsonArray()) {
				values.add(v.getAsString());
			}
			session.preferenceService.setStringArray(4, e.getKey(), values.toArray(new String[0]));
		}
		for (Map.Entry<String, JsonElement> e : obj(root, "texts").entrySet()) {
			session.texts.put(e.getKey(), e.getValue().getAsString());
		}
		for (Map.Entry<String, JsonElement> e : obj(root, "types").entrySet()) {
			session.parentTypes.put(e.getKey(), e.getValue().getAsString());
		}
		for (Map.Entry<String, JsonElement> e : obj(root, "queries").entrySet()) {
			session.queries.put(e.getKey(), e.getValue().getAsJsonObject());
		}
		for (JsonElement u : arr(root, "users")) {
			JsonObject o = u.getAsJsonObject().deepCopy();
			o.addProperty("kind", "User");
			o.addProperty("uid", "user:" + o.get("user_id").getAsString());
			o.addProperty("type", "User");
			JsonObject props = new JsonObject();
			for (Map.Entry<String, JsonElement> p : u.getAsJsonObject().entrySet()) {
				props.add(p.getKey(), p.getValue());
			}
			o.add("props", props);
			session.create(o);
		}
		for (JsonElement e : arr(root, "objects")) {
			JsonObject o = e.getAsJsonObject();
			if ("Item".equals(str(o, "kind", null))) {
				session.createItem(o);
			} else {
				session.create(o);
			}
		}
		session.classificationService = new TCClassificationService(session, arr(root, "classification"));
		session.setUser(root.get("user").getAsString());
		return session;
	}

	private static JsonObject obj(JsonObject o, String name) {
		return o.has(name) ? o.getAsJsonObject(name) : new JsonObject();
	}

	private static JsonArray arr(JsonObject o, String name) {
		return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
	}

	private static String str(JsonObject o, String name, String fallback) {
		return o.has(name) ? o.get(name).getAsString() : fallback;
	}

	private void createItem(JsonObject o) throws Exception {
		String id = o.get("item_id").getAsString();
		String name = str(o, "name", id);
		o.addProperty("uid", str(o, "uid", id));
		TCComponent item = create(o);
		item.props.put("item_id", id);
		item.props.putIfAbsent("object_name", name);
		for (JsonElement e : arr(o, "revisions")) {
			JsonObject r = e.getAsJsonObject();
			String revUid = id + "/" + r.get("rev").getAsString();
			r.addProperty("uid", revUid);
			r.addProperty("kind", str(r, "kind", "ItemRevision"));
			r.addProperty("type", str(r, "type", item.type + "Revision"));
			TCComponentItemRevision rev = (TCComponentItemRevision) create(r);
			rev.props.put("item_revision_id", r.get("rev").getAsString());
			rev.props.putIfAbsent("object_name", str(r, "name", name));
			rev.addRelated("items_tag", item);
			item.addRelated("revision_list", rev);
			if (r.has("form")) {
				JsonObject f = new JsonObject();
				f.addProperty("uid", revUid + "/form");
				f.addProperty("kind", "Form");
				f.addProperty("type", str(r, "formType", rev.type + "Master"));
				f.add("props", r.get("form"));
				rev.addRelated("IMAN_master_form_rev", create(f));
			}
			if (r.has("released") && r.get("released").getAsBoolean()) {
				TCComponent status = new TCComponent(this, revUid + "/status", "ReleaseStatus");
				status.props.put("object_name", "Released");
				objects.put(status.uid, status);
				rev.addRelated("release_status_list", status);
			}
			for (JsonElement b : arr(r, "bom")) {
				Map<String, String> occ = new LinkedHashMap<>();
				for (Map.Entry<String, JsonElement> p : b.getAsJsonObject().entrySet()) {
					occ.put(p.getKey(), p.getValue().getAsString());
				}
				rev.occurrences.add(occ);
			}
		}
	}

	private TCComponent create(JsonObject o) throws Exception {
		String kind = str(o, "kind", "");
		Class<?> cls;
		try {
			cls = Class.forName("com.teamcenter.rac.kernel.TCComponent" + kind);
		} catch (ClassNotFoundException e) {
			cls = TCComponent.class;
		}
		Constructor<?> ctor = cls.getConstructor(TCSession.class, String.class, String.class);
		TCComponent c = (TCComponent) ctor.newInstance(this, o.get("uid").getAsString(), str(o, "type", kind));
		for (Map.Entry<String, JsonElement> p : obj(o, "props").entrySet()) {
			JsonElement v = p.getValue();
			c.props.put(p.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
		}
		for (Map.Entry<String, JsonElement> p : obj(o, "refs").entrySet()) {
			for (JsonElement v : p.getValue().getAsJsonArray()) {
				c.refs.computeIfAbsent(p.getKey(), k -> new ArrayList<>()).add(v.getAsString());
			}
		}
		objects.put(c.uid, c);
		return c;
	}

	/** Adds an object made at run time (an item created by a dialog, a dataset) to the model. */
	public void add(TCComponent component) {
		objects.put(component.uid, component);
	}

	public TCComponent get(String uid) {
		return objects.get(uid);
	}

	public List<TCComponent> all() {
		return new ArrayList<>(objects.values());
	}

	String parentType(String type) {
		return parentTypes.get(type);
	}

	/** Logs the given user in. */
	public void setUser(String userId) {
		user = (TCComponentUser) objects.get("user:" + userId);
	}

	public TCComponentUser getUser() {
		return user;
	}

	public TCPreferenceService getPreferenceService() {
		return preferenceService;
	}

	public TCUserService getUserService() {
		return userService;
	}

	public TCClassificationService getClassificationService() {
		return classificationService;
	}

	public static String getServerEncodingName(TCSession session) {
		return "UTF-8";
	}

	public TCTextService getTextService() {
		return new TCTextService(texts);
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		switch (name) {
		case "ImanQuery":
			return new TCComponentQueryType(this);
		case "BOMWindow":
			return new TCComponentBOMWindowType(this);
		case "BOPWindow":
			return new TCComponentBOPWindowType(this);
		default:
			return new TCComponentItemType(this, name);
		}
	}

	/** Refreshes the loaded objects of the type; the model holds no stale copies, so reads already see the latest values. */
	public void refreshComponentsByType(String type) throws TCException {
		for (TCComponent c : all()) {
			if (c.type.equals(type)) {
				c.refresh();
			}
		}
	}

	/** Runs the saved query named queryName; the entries are the query's own entry names. */
	public TCComponent[] search(String queryName, String[] keys, String[] values) throws TCException {
		JsonObject query = queries.get(queryName);
		if (query == null) {
			throw new TCException("查询不存在: " + queryName);
		}
		List<TCComponent> found = new ArrayList<>();
		for (TCComponent c : objects.values()) {
			if (!c.getClass().getSimpleName().equals("TCComponent" + query.get("kind").getAsString())) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < keys.length && match; i++) {
				String prop = query.getAsJsonObject("keys").get(keys[i]).getAsString();
				String pattern = values[i].replace("*", "\u0000");
				match = c.getProperty(prop).matches(java.util.regex.Pattern.quote(pattern).replace("\u0000", "\\E.*\\Q"));
			}
			if (match) {
				found.add(c);
			}
		}
		return found.toArray(new TCComponent[0]);
	}

	/** Runs the operation on a worker thread, as the host's operation queue does. */
	public void queueOperation(AbstractAIFOperation operation) {
		Thread worker = new Thread(() -> {
			try {
				operation.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "operation " + operation.getName());
		worker.start();
	}

	public void queueOperation(AbstractAIFOperation operation, boolean showProgress) {
		queueOperation(operation);
	}
}
