/*
 * Stand-in for the ERP's changed BOM services (compare with the BOM the ERP holds, and import),
 * answered from and written to the ERP stand-in's data model (see ErpServer): items (production
 * organisation NSC), boms.
 */
package stub.erp;

import java.math.BigDecimal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class BomChgServices {

	/**
	 * args {"BOM": [{assembly_item, BOMLine: [{item, operation_seq_num, quantity}]}]} ->
	 * {"checkResult": [{assembly_item, BOMLine: [{item, operation_seq_num, quantity, lineState,
	 * stateDesc}]}]}. A line is matched with the ERP's line of the same item and operation number;
	 * lineState 1 新增 (no such ERP line), 2 修改 (other quantity), 4 未改, 3 删除 (an ERP line that
	 * was not sent, with the ERP's quantity), 0 比较失败 (the ERP holds no BOM of the assembly or
	 * does not know the item).
	 */
	static JsonObject bomChgCheck(JsonObject args, ErpServer erp) {
		JsonArray results = new JsonArray();
		for (JsonElement e : args.getAsJsonArray("BOM")) {
			String assembly = ErpServer.text(e.getAsJsonObject(), "assembly_item");
			JsonArray held = erp.data().getAsJsonObject("boms").getAsJsonArray(assembly);
			JsonArray left = held == null ? new JsonArray() : held.deepCopy();
			JsonArray lines = new JsonArray();
			for (JsonElement l : BomServices.lines(e.getAsJsonObject())) {
				JsonObject line = copy(l.getAsJsonObject());
				JsonObject old = take(left, line);
				String quantity = ErpServer.text(line, "quantity");
				if (held == null) {
					state(line, 0, "ERP中不存在该装配件的BOM");
				} else if (BomServices.productionItem(erp, ErpServer.text(line, "item")) == null) {
					state(line, 0, "物料在ERP生产组织中不存在");
				} else if (old == null) {
					state(line, 1, "");
				} else if (same(quantity, ErpServer.text(old, "quantity"))) {
					state(line, 4, "");
				} else {
					state(line, 2, "ERP数量 " + ErpServer.text(old, "quantity"));
				}
				lines.add(line);
			}
			for (JsonElement l : left) {
				JsonObject line = copy(l.getAsJsonObject());
				state(line, 3, "");
				lines.add(line);
			}
			JsonObject result = new JsonObject();
			result.addProperty("assembly_item", assembly);
			result.add("BOMLine", lines);
			results.add(result);
		}
		JsonObject cont = new JsonObject();
		cont.add("checkResult", results);
		return cont;
	}

	/**
	 * args {"creater", "BOM": [{assembly_item, version, BOMLine: [{item, operation_seq_num,
	 * quantity}]}]} -> {"sid"}; the task fails when the ERP holds no BOM of an assembly or a
	 * component is unknown; otherwise each BOM replaces the one the ERP holds.
	 */
	static JsonObject bomChg(JsonObject args, ErpServer erp) {
		String error = "";
		JsonObject boms = erp.data().getAsJsonObject("boms");
		for (JsonElement e : args.getAsJsonArray("BOM")) {
			String assembly = ErpServer.text(e.getAsJsonObject(), "assembly_item");
			if (!boms.has(assembly)) {
				error += assembly + " BOM不存在;";
			}
			error += BomServices.unknownItems(erp, e.getAsJsonObject());
		}
		if (error.isEmpty()) {
			for (JsonElement e : args.getAsJsonArray("BOM")) {
				JsonArray stored = new JsonArray();
				for (JsonElement l : BomServices.lines(e.getAsJsonObject())) {
					stored.add(copy(l.getAsJsonObject()));
				}
				boms.add(ErpServer.text(e.getAsJsonObject(), "assembly_item"), stored);
			}
		}
		return erp.taskAnswer(error);
	}

	/** Removes and returns the held line of the same item and operation number, or null. */
	private static JsonObject take(JsonArray held, JsonObject line) {
		for (int i = 0; i < held.size(); i++) {
			JsonObject old = held.get(i).getAsJsonObject();
			if (ErpServer.text(old, "item").equals(ErpServer.text(line, "item"))
					&& ErpServer.text(old, "operation_seq_num").equals(ErpServer.text(line, "operation_seq_num"))) {
				held.remove(i);
				return old;
			}
		}
		return null;
	}

	private static boolean same(String a, String b) {
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
		} catch (NumberFormatException e) {
			return a.equals(b);
		}
	}

	private static JsonObject copy(JsonObject line) {
		JsonObject c = new JsonObject();
		for (String name : new String[] { "item", "operation_seq_num", "quantity" }) {
			c.addProperty(name, ErpServer.text(line, name));
		}
		return c;
	}

	private static void state(JsonObject line, int state, String desc) {
		line.addProperty("lineState", String.valueOf(state));
		line.addProperty("stateDesc", desc);
	}
}
