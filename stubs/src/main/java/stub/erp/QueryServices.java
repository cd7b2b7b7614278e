/*
 * Stand-in for the ERP's query services (user map, on-hand stock, work in process, department
 * resources), answered from the ERP stand-in's data model (see ErpServer).
 */
package stub.erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class QueryServices {

	/** args {"TCUser": id} -> {"TC_ERP_USER": [the users rows mapped to that Teamcenter user]} */
	static JsonObject tcErpUserMap(JsonObject args, ErpServer erp) {
		String tcUser = args.has("TCUser") ? args.get("TCUser").getAsString() : "";
		JsonArray rows = new JsonArray();
		for (JsonElement u : erp.data().getAsJsonArray("users")) {
			if (tcUser.equals(u.getAsJsonObject().get("TC_USER_CODE").getAsString())) {
				rows.add(u.deepCopy());
			}
		}
		JsonObject cont = new JsonObject();
		cont.add("TC_ERP_USER", rows);
		return cont;
	}

	/**
	 * args {"items": [ids]} -> {id: {"itemName", "itemQty": {"ORG_NHL"|"ORG_NSC"|"ORG_NBJ"|"ORG_NSJ":
	 * [{subInv, qty}]}}} for each id the ERP knows; every organisation key is present.
	 */
	static JsonObject onhandQty(JsonObject args, ErpServer erp) {
		JsonObject cont = new JsonObject();
		for (String id : itemIds(args)) {
			JsonObject item = item(erp, id);
			if (item == null) {
				continue;
			}
			JsonObject stock = erp.data().getAsJsonObject("stock").getAsJsonObject(id);
			JsonObject qty = new JsonObject();
			for (String org : new String[] { "NHL", "NSC", "NBJ", "NSJ" }) {
				qty.add("ORG_" + org, stock != null && stock.has(org) ? stock.get(org).deepCopy() : new JsonArray());
			}
			JsonObject entry = new JsonObject();
			entry.add("itemName", item.get("description"));
			entry.add("itemQty", qty);
			cont.add(id, entry);
		}
		return cont;
	}

	/** args {"items": [ids]} -> {id: {"description", "WIP": [WIPInfo rows]}} for each known id. */
	static JsonObject wipInfo(JsonObject args, ErpServer erp) {
		JsonObject cont = new JsonObject();
		for (String id : itemIds(args)) {
			JsonObject item = item(erp, id);
			if (item == null) {
				continue;
			}
			JsonElement wip = erp.data().getAsJsonObject("wip").get(id);
			JsonObject entry = new JsonObject();
			entry.add("description", item.get("description"));
			entry.add("WIP", wip != null ? wip.deepCopy() : new JsonArray());
			cont.add(id, entry);
		}
		return cont;
	}

	/** args {} -> {"DepRes": [{DEPARTMENT_ID, DEPARTMENT_CODE, DESCRIPTION}]} */
	static JsonObject depRes(JsonObject args, ErpServer erp) {
		JsonObject cont = new JsonObject();
		cont.add("DepRes", erp.data().getAsJsonArray("departments").deepCopy());
		return cont;
	}

	static JsonObject item(ErpServer erp, String id) {
		return erp.data().getAsJsonObject("items").getAsJsonObject(id);
	}

	private static String[] itemIds(JsonObject args) {
		JsonArray items = args.has("items") ? args.getAsJsonArray("items") : new JsonArray();
		String[] ids = new String[items.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = items.get(i).getAsString();
		}
		return ids;
	}
}
