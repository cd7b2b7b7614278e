/*
 * Stand-in for the ERP's new BOM services (check and import), answered from and written to the
 * ERP stand-in's data model (see ErpServer): items (in the production organisation NSC; optional
 * flags "valid" and "locator", default true), routes, boms.
 */
package stub.erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class BomServices {

	/**
	 * args {"BOM": [{assembly_item, BOMLine: [{item, operation_seq_num}]}]} -> {"canAllImport",
	 * "checkResult": [{assembly_item, assembly_item_exist, locator_integrity, bom_exist, route_exist,
	 * canBOMImport, BOMLine: [{item, operation_seq_num, item_exist, item_valid, locator_integrity,
	 * operation_seq_num_exist_in_route}]}]}, flags "true"/"false".
	 */
	static JsonObject bomAddCheck(JsonObject args, ErpServer erp) {
		JsonArray results = new JsonArray();
		boolean canAll = true;
		for (JsonElement e : args.getAsJsonArray("BOM")) {
			String assembly = assembly(e.getAsJsonObject());
			JsonObject item = productionItem(erp, assembly);
			JsonArray route = erp.data().getAsJsonObject("routes").getAsJsonArray(assembly);
			boolean bomExists = erp.data().getAsJsonObject("boms").has(assembly);
			boolean canImport = item != null && flag(item, "locator") && !bomExists && route != null;
			JsonArray lines = new JsonArray();
			for (JsonElement l : lines(e.getAsJsonObject())) {
				String id = ErpServer.text(l.getAsJsonObject(), "item");
				String operation = ErpServer.text(l.getAsJsonObject(), "operation_seq_num");
				JsonObject part = productionItem(erp, id);
				boolean inRoute = false;
				for (JsonElement op : route == null ? new JsonArray() : route) {
					inRoute |= operation.equals(ErpServer.text(op.getAsJsonObject(), "operation_seq_num"));
				}
				JsonObject line = new JsonObject();
				line.addProperty("item", id);
				line.addProperty("operation_seq_num", operation);
				line.addProperty("item_exist", String.valueOf(part != null));
				line.addProperty("item_valid", String.valueOf(part != null && flag(part, "valid")));
				line.addProperty("locator_integrity", String.valueOf(part == null || flag(part, "locator")));
				line.addProperty("operation_seq_num_exist_in_route", String.valueOf(inRoute));
				canImport &= part != null && flag(part, "valid") && flag(part, "locator") && inRoute;
				lines.add(line);
			}
			JsonObject result = new JsonObject();
			result.addProperty("assembly_item", assembly);
			result.addProperty("assembly_item_exist", String.valueOf(item != null));
			result.addProperty("locator_integrity", String.valueOf(item == null || flag(item, "locator")));
			result.addProperty("bom_exist", String.valueOf(bomExists));
			result.addProperty("route_exist", String.valueOf(route != null));
			result.addProperty("canBOMImport", String.valueOf(canImport));
			result.add("BOMLine", lines);
			results.add(result);
			canAll &= canImport;
		}
		JsonObject cont = new JsonObject();
		cont.addProperty("canAllImport", String.valueOf(canAll));
		cont.add("checkResult", results);
		return cont;
	}

	/**
	 * args {"creater", "BOM": [{assembly_item, version, BOMLine: [{item, operation_seq_num,
	 * quantity}]}]} -> {"sid"}; the task fails when an assembly is unknown or already has a BOM or a
	 * component is unknown; otherwise the BOMs are stored as boms[assembly] = [{item, quantity,
	 * operation_seq_num}].
	 */
	static JsonObject bomAdd(JsonObject args, ErpServer erp) {
		String error = "";
		JsonArray boms = args.getAsJsonArray("BOM");
		for (JsonElement e : boms) {
			String assembly = assembly(e.getAsJsonObject());
			if (productionItem(erp, assembly) == null) {
				error += assembly + " 装配件不存在;";
			} else if (erp.data().getAsJsonObject("boms").has(assembly)) {
				error += assembly + " BOM已经存在;";
			}
			error += unknownItems(erp, e.getAsJsonObject());
		}
		if (error.isEmpty()) {
			for (JsonElement e : boms) {
				JsonArray stored = new JsonArray();
				for (JsonElement l : lines(e.getAsJsonObject())) {
					JsonObject line = new JsonObject();
					for (String name : new String[] { "item", "quantity", "operation_seq_num" }) {
						line.addProperty(name, ErpServer.text(l.getAsJsonObject(), name));
					}
					stored.add(line);
				}
				erp.data().getAsJsonObject("boms").add(assembly(e.getAsJsonObject()), stored);
			}
		}
		return erp.taskAnswer(error);
	}

	/** The entry's assembly_item; an entry without one is refused, as the ERP does. */
	private static String assembly(JsonObject bom) {
		String assembly = ErpServer.text(bom, "assembly_item");
		if (assembly.isEmpty()) {
			throw new IllegalArgumentException("装配件编码不能为空");
		}
		return assembly;
	}

	/** The ERP item when it exists in the production organisation NSC, else null. */
	static JsonObject productionItem(ErpServer erp, String id) {
		JsonObject item = QueryServices.item(erp, id);
		return item != null && ErpServer.contains(item.getAsJsonArray("orgs"), "NSC") ? item : null;
	}

	private static boolean flag(JsonObject item, String name) {
		return !item.has(name) || item.get(name).getAsBoolean();
	}

	static JsonArray lines(JsonObject bom) {
		return bom.has("BOMLine") ? bom.getAsJsonArray("BOMLine") : new JsonArray();
	}

	/** The error text for each component of the entry that is no production item. */
	static String unknownItems(ErpServer erp, JsonObject bom) {
		String error = "";
		for (JsonElement l : lines(bom)) {
			String id = ErpServer.text(l.getAsJsonObject(), "item");
			if (productionItem(erp, id) == null) {
				error += id + " 物料不存在;";
			}
		}
		return error;
	}
}
