/*
 * Stand-in for the ERP's process route services (new and changed route: check and import), answered
 * from and written to the ERP stand-in's data model (see ErpServer): items, departments, routes.
 */
package stub.erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RouteServices {

	/**
	 * args {"ROUTE": [{assembly_item, RouteLine: [{department_code}]}]} -> {"checkResult":
	 * [{assembly_item, assembly_item_exist, route_exist, canRouteImport, RouteLine: [{department_code,
	 * department_exist}]}]}, flags "true"/"false".
	 */
	static JsonObject routeAddCheck(JsonObject args, ErpServer erp) {
		JsonArray results = new JsonArray();
		for (JsonElement e : args.getAsJsonArray("ROUTE")) {
			JsonObject route = e.getAsJsonObject();
			String assembly = ErpServer.text(route, "assembly_item");
			boolean exists = erp.data().getAsJsonObject("items").has(assembly);
			boolean routeExists = erp.data().getAsJsonObject("routes").has(assembly);
			boolean canImport = exists && !routeExists;
			JsonArray lines = new JsonArray();
			for (JsonElement l : lines(route)) {
				String department = ErpServer.text(l.getAsJsonObject(), "department_code");
				JsonObject line = new JsonObject();
				line.addProperty("department_code", department);
				line.addProperty("department_exist", String.valueOf(departmentKnown(erp, department)));
				canImport &= departmentKnown(erp, department);
				lines.add(line);
			}
			JsonObject result = new JsonObject();
			result.addProperty("assembly_item", assembly);
			result.addProperty("assembly_item_exist", String.valueOf(exists));
			result.addProperty("route_exist", String.valueOf(routeExists));
			result.addProperty("canRouteImport", String.valueOf(canImport));
			result.add("RouteLine", lines);
			results.add(result);
		}
		JsonObject cont = new JsonObject();
		cont.add("checkResult", results);
		return cont;
	}

	/**
	 * args {"creater", "ROUTE": [{assembly_item, version, RouteLine: [{operation_seq_num,
	 * operation_description, department_code, usage_rate_or_amount, usage_rate_or_amount_auxiliary}]}]}
	 * -> {"sid"}; the task fails when an assembly is unknown, already has a route or names an
	 * unknown department; otherwise the routes are stored.
	 */
	static JsonObject routeAdd(JsonObject args, ErpServer erp) {
		String error = "";
		JsonArray routes = args.getAsJsonArray("ROUTE");
		for (JsonElement e : routes) {
			JsonObject route = e.getAsJsonObject();
			String assembly = ErpServer.text(route, "assembly_item");
			if (!erp.data().getAsJsonObject("items").has(assembly)) {
				error += assembly + " 装配件不存在;";
			} else if (erp.data().getAsJsonObject("routes").has(assembly)) {
				error += assembly + " 工艺路线已经存在;";
			}
			error += unknownDepartments(erp, route);
		}
		if (error.isEmpty()) {
			for (JsonElement e : routes) {
				erp.data().getAsJsonObject("routes").add(ErpServer.text(e.getAsJsonObject(), "assembly_item"), lines(e.getAsJsonObject()).deepCopy());
			}
		}
		return erp.taskAnswer(error);
	}

	/**
	 * args {"ROUTE": [{assembly_item}]} -> {"checkResult": [{assembly_item, assembly_item_exist,
	 * route_exist, RouteLine: [{operation_seq_num, seq_num_exist, department_code, department_code_erp,
	 * department_code_exist, operation_description, usage_rate_or_amount,
	 * usage_rate_or_amount_auxiliary}]}]}: one line per line of the route the ERP holds, with its
	 * values (hours it does not hold read "0").
	 */
	static JsonObject routeChgCheck(JsonObject args, ErpServer erp) {
		JsonArray results = new JsonArray();
		for (JsonElement e : args.getAsJsonArray("ROUTE")) {
			String assembly = ErpServer.text(e.getAsJsonObject(), "assembly_item");
			JsonArray held = erp.data().getAsJsonObject("routes").getAsJsonArray(assembly);
			JsonArray lines = new JsonArray();
			for (JsonElement l : held == null ? new JsonArray() : held) {
				JsonObject old = l.getAsJsonObject();
				String department = ErpServer.text(old, "department_code");
				JsonObject line = new JsonObject();
				line.addProperty("operation_seq_num", ErpServer.text(old, "operation_seq_num"));
				line.addProperty("seq_num_exist", "true");
				line.addProperty("department_code", department);
				line.addProperty("department_code_erp", department);
				line.addProperty("department_code_exist", String.valueOf(departmentKnown(erp, department)));
				line.addProperty("operation_description", ErpServer.text(old, "operation_description"));
				for (String hours : new String[] { "usage_rate_or_amount", "usage_rate_or_amount_auxiliary" }) {
					line.addProperty(hours, ErpServer.text(old, hours).isEmpty() ? "0" : ErpServer.text(old, hours));
				}
				lines.add(line);
			}
			JsonObject result = new JsonObject();
			result.addProperty("assembly_item", assembly);
			result.addProperty("assembly_item_exist", String.valueOf(erp.data().getAsJsonObject("items").has(assembly)));
			result.addProperty("route_exist", String.valueOf(held != null));
			result.add("RouteLine", lines);
			results.add(result);
		}
		JsonObject cont = new JsonObject();
		cont.add("checkResult", results);
		return cont;
	}

	/**
	 * args as ROUTEAdd -> {"sid"}; the task fails when the ERP holds no route of an assembly or a
	 * line names an unknown department; otherwise each route replaces the one the ERP holds.
	 */
	static JsonObject routeChg(JsonObject args, ErpServer erp) {
		String error = "";
		JsonObject routes = erp.data().getAsJsonObject("routes");
		for (JsonElement e : args.getAsJsonArray("ROUTE")) {
			String assembly = ErpServer.text(e.getAsJsonObject(), "assembly_item");
			if (!routes.has(assembly)) {
				error += assembly + " 工艺路线不存在;";
			}
			error += unknownDepartments(erp, e.getAsJsonObject());
		}
		if (error.isEmpty()) {
			for (JsonElement e : args.getAsJsonArray("ROUTE")) {
				routes.add(ErpServer.text(e.getAsJsonObject(), "assembly_item"), lines(e.getAsJsonObject()).deepCopy());
			}
		}
		return erp.taskAnswer(error);
	}

	static boolean departmentKnown(ErpServer erp, String code) {
		for (JsonElement d : erp.data().getAsJsonArray("departments")) {
			if (d.getAsJsonObject().get("DEPARTMENT_CODE").getAsString().equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** The error text for each line of the route that names an unknown department. */
	static String unknownDepartments(ErpServer erp, JsonObject route) {
		String error = "";
		for (JsonElement l : lines(route)) {
			String department = ErpServer.text(l.getAsJsonObject(), "department_code");
			if (!departmentKnown(erp, department)) {
				error += department + " 部门不存在;";
			}
		}
		return error;
	}

	static JsonArray lines(JsonObject route) {
		return route.has("RouteLine") ? route.getAsJsonArray("RouteLine") : new JsonArray();
	}
}
