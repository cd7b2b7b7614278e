/*
 * Stand-in for the ERP's item services: the item check (ItemAddCheck, answering CheckResult rows)
 * and the item import (ITEMAdd), on the ERP stand-in's data model (see ErpServer).
 */
package stub.erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ItemServices {
	private static final String[] ORGS = { "NHL", "NSC", "NBJ", "NSJ" };

	/**
	 * args {"items": [{item, uom}]} -> {"checkResult": [{item, uom, existInNHL, existInNSC,
	 * existInNBJ, existInNSJ, uomExist, canImport}]}; canImport: the uom is known and the item is
	 * missing from at least one organisation.
	 */
	static JsonObject itemAddCheck(JsonObject args, ErpServer erp) {
		JsonArray results = new JsonArray();
		for (JsonElement e : args.getAsJsonArray("items")) {
			String id = ErpServer.text(e.getAsJsonObject(), "item");
			String uom = ErpServer.text(e.getAsJsonObject(), "uom");
			JsonObject item = QueryServices.item(erp, id);
			JsonObject r = new JsonObject();
			r.addProperty("item", id);
			r.addProperty("uom", uom);
			boolean everywhere = true;
			for (String org : ORGS) {
				boolean in = item != null && ErpServer.contains(item.getAsJsonArray("orgs"), org);
				r.addProperty("existIn" + org, in);
				everywhere &= in;
			}
			boolean uomExist = ErpServer.contains(erp.data().getAsJsonArray("uoms"), uom);
			r.addProperty("uomExist", uomExist);
			r.addProperty("canImport", uomExist && !everywhere);
			results.add(r);
		}
		JsonObject cont = new JsonObject();
		cont.add("checkResult", results);
		return cont;
	}

	/**
	 * args {"creater", "items": [{item, description, uom, org: {NHL|NSC|NBJ|NSJ: bool}, ...}]} ->
	 * {"sid"}. The task fails (nothing changes) when a uom is unknown or an item already exists in
	 * every requested organisation; otherwise the items are created in, or added to, those orgs.
	 */
	static JsonObject itemAdd(JsonObject args, ErpServer erp) {
		JsonObject items = erp.data().getAsJsonObject("items");
		StringBuilder error = new StringBuilder();
		for (JsonElement e : args.getAsJsonArray("items")) {
			JsonObject it = e.getAsJsonObject();
			String id = ErpServer.text(it, "item");
			JsonObject item = items.getAsJsonObject(id);
			boolean allExist = true;
			for (String org : requested(it)) {
				allExist &= item != null && ErpServer.contains(item.getAsJsonArray("orgs"), org);
			}
			if (!ErpServer.contains(erp.data().getAsJsonArray("uoms"), ErpServer.text(it, "uom"))) {
				error.append(id).append("：单位[").append(ErpServer.text(it, "uom")).append("]不存在；");
			} else if (allExist) {
				error.append(id).append("：物料已存在于所请求的组织；");
			}
		}
		if (error.length() > 0) {
			return erp.taskAnswer(error.toString());
		}
		for (JsonElement e : args.getAsJsonArray("items")) {
			JsonObject it = e.getAsJsonObject();
			JsonObject item = items.getAsJsonObject(ErpServer.text(it, "item"));
			if (item == null) {
				item = new JsonObject();
				item.addProperty("description", ErpServer.text(it, "description"));
				item.addProperty("uom", ErpServer.text(it, "uom"));
				item.add("orgs", new JsonArray());
				items.add(ErpServer.text(it, "item"), item);
			}
			for (String org : requested(it)) {
				if (!ErpServer.contains(item.getAsJsonArray("orgs"), org)) {
					item.getAsJsonArray("orgs").add(org);
				}
			}
		}
		return erp.taskAnswer("");
	}

	private static List<String> requested(JsonObject item) {
		List<String> orgs = new ArrayList<String>();
		JsonObject flags = item.has("org") && item.get("org").isJsonObject() ? item.getAsJsonObject("org") : new JsonObject();
		for (String org : ORGS) {
			if (flags.has(org) && flags.get(org).getAsBoolean()) {
				orgs.add(org);
			}
		}
		return orgs;
	}
}
