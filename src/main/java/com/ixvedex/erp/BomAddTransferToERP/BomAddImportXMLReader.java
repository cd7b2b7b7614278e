/*
 * Turns the ERP's per-assembly BOM check answers into an error text and a set of importable
 * assemblies. Each list entry is re-read as an AssemblyResult, its flags and those of its child
 * lines each add one line-break-terminated message, and the return value depends on how many BOMs
 * already exist.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 解析ERP返回的新增BOM验证结果，生成错误信息
 */
public class BomAddImportXMLReader {

	/**
	 * 错误信息追加到errorInfo（每条以&lt;br&gt;结尾），可以导入的装配件放入canSendErpMap
	 *
	 * @return 所有装配件的BOM都已存在时返回"所有的BOM都已经存在"，否则返回错误信息
	 */
	public static String loadXMLDatas(List<AssemblyResult> list, StringBuffer errorInfo, Map<String, String> canSendErpMap) {
		// An empty list returns an empty string at once; without this check, zero existing BOMs
		// would equal a list size of zero and give the all-exist text.
		if (list.size() == 0) {
			return "";
		}
		int bomExistNum = 0;
		for (int i = 0; i < list.size(); i++) {
			//json转化需要的数据格式
			Map<String, Class> classMap = new HashMap<String, Class>();
			classMap.put("BOMLine", ItemResult.class);
			// Each element is turned into JSON and back, so an entry of any bean or map shape
			// becomes an AssemblyResult; the classMap makes BOMLine a list of ItemResult instead
			// of raw maps.
			AssemblyResult r = (AssemblyResult) JSONObject.toBean(JSONObject.fromObject(list.get(i)), AssemblyResult.class, classMap);
			String assembly = r.getAssembly_item();

			// Importability is recorded independently of the error messages, so an assembly can be
			// in canSendErpMap and still have messages.
			if ("true".equals(r.getCanBOMImport())) {
				canSendErpMap.put(assembly, "true");
			}
			if (!"true".equals(r.getAssembly_item_exist())) {
				errorInfo.append(assembly + " 装配件在ERP生产组织中不存在或已失效<br>");
			}
			if ("true".equals(r.getBom_exist())) {
				bomExistNum++;
				errorInfo.append(assembly + " BOM在ERP生产组织中已经存在<br>");
			}
			if (!"true".equals(r.getRoute_exist())) {
				errorInfo.append(assembly + " 装配件没有ROUTE<br>");
			}
			if (!"true".equals(r.getLocator_integrity())) {
				errorInfo.append(assembly + " 装配件定义了子库但没定义货位，请先登录ERP手动填写货位信息<br>");
			}
			// Every assembly in the answer must carry a BOMLine list, because the loop reads it
			// directly.
			for (ItemResult b : r.getBOMLine()) {
				//item_exist为false，表示在生产组织中不存在
				if ("false".equals(b.getItem_exist())) {
					errorInfo.append(b.getItem() + " 对象在生产组织中不存在<br>");
				}
				//item_valid为false，表示在生产组织中失效
				else if ("false".equals(b.getItem_valid())) {
					errorInfo.append(b.getItem() + " 对象在生产组织中失效<br>");
				}
				if (!"true".equals(b.getLocator_integrity())) {
					errorInfo.append(b.getItem() + " 装配子件定义了子库但没定义货位，请先登录ERP手动填写货位信息<br>");
				}
				// Only an explicit "false" reports a missing operation; an absent flag adds
				// nothing, unlike locator_integrity above, where anything but "true" is reported.
				if ("false".equals(b.getOperation_seq_num_exist_in_route())) {
					errorInfo.append(b.getItem() + " " + b.getOperation_seq_num() + "工序    在装配件对应工艺路线中不存在！<br>");
				}
			}
		}
		// Example: if three assemblies all have bom_exist "true", the fixed text is returned even
		// though errorInfo holds three messages; if only two of three do, the full errorInfo is
		// returned.
		if (bomExistNum == list.size()) {
			return "所有的BOM都已经存在";
		}
		return errorInfo.toString();
	}
}
