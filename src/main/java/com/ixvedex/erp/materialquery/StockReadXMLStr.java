/*
 * Groups stock results by item: loadElements reads each item's JSON value, takes its itemName and
 * the four organization arrays under itemQty, and builds 5-column rows of item id, name,
 * organization label, subinventory and quantity. Rows come in a fixed order of main, production,
 * spare-parts and non-production organization, and the item's list is stored in the caller's map
 * under its id, replacing any earlier list for that id. xmlElements only parses a file and reads
 * its root, printing errors instead of throwing them.
 */
package com.ixvedex.erp.materialquery;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class StockReadXMLStr {

	/**
	 * 解析xml的入口方法
	 * 
	 * @param xmlFilePath
	 */
	@SuppressWarnings("unused")
	public static void xmlElements(File xmlFilePath, Map<String, List<String[]>> map) {
		SAXBuilder sb = new SAXBuilder();
		try {
			Document doc = sb.build(xmlFilePath);
			// 获取根节点
			Element root = doc.getRootElement();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从map中读取各组织的库存信息并按物料编号放入map
	 * 
	 * @param stockInfoMap
	 * @param map
	 */
	public static void loadElements(Map<String, Object> stockInfoMap, Map<String, List<String[]>> map) {
		// 物料信息个数
		int stockInfoMapSize = stockInfoMap.size();
		// An empty response map leaves the caller's map untouched.
		if (stockInfoMapSize == 0) {
			return;
		}
		for (Entry<String, Object> entry : stockInfoMap.entrySet()) {
			// A new list for each item, so no two items share rows.
			List<String[]> list = new ArrayList<String[]>();
			JSONObject jsonObject = JSONObject.fromObject(entry.getValue());
			String itemId = entry.getKey();
			String nameValue = jsonObject.getString("itemName");// 物料名称
			JSONObject itemQtyJson = jsonObject.getJSONObject("itemQty");
			// json-lib's getJSONArray throws when the key is absent, so all four organization keys
			// must be present on every item, even when their arrays are empty.
			JSONArray jsonArray = itemQtyJson.getJSONArray("ORG_NHL");
			if (!jsonArray.isEmpty()) {
				List<Quantity> quantityList = (List<Quantity>) JSONArray.toList(jsonArray, Quantity.class);
				for (Quantity q : quantityList) {
					String[] row = new String[5];
					row[0] = itemId;
					row[1] = nameValue;
					// The label in column 2 is fixed text chosen by which array the row came from,
					// not a value read from the response.
					row[2] = "主组织";
					row[3] = q.getSubInv();
					row[4] = q.getQty();
					list.add(row);
				}
			}

			jsonArray = itemQtyJson.getJSONArray("ORG_NSC");
			if (!jsonArray.isEmpty()) {
				List<Quantity> quantityList = (List<Quantity>) JSONArray.toList(jsonArray, Quantity.class);
				for (Quantity q : quantityList) {
					String[] row = new String[5];
					row[0] = itemId;
					row[1] = nameValue;
					row[2] = "生产组织";
					row[3] = q.getSubInv();
					row[4] = q.getQty();
					list.add(row);
				}
			}

			jsonArray = itemQtyJson.getJSONArray("ORG_NBJ");
			if (!jsonArray.isEmpty()) {
				List<Quantity> quantityList = (List<Quantity>) JSONArray.toList(jsonArray, Quantity.class);
				for (Quantity q : quantityList) {
					String[] row = new String[5];
					row[0] = itemId;
					row[1] = nameValue;
					row[2] = "备件组织";
					row[3] = q.getSubInv();
					row[4] = q.getQty();
					list.add(row);
				}
			}

			jsonArray = itemQtyJson.getJSONArray("ORG_NSJ");
			if (!jsonArray.isEmpty()) {
				List<Quantity> quantityList = (List<Quantity>) JSONArray.toList(jsonArray, Quantity.class);
				for (Quantity q : quantityList) {
					String[] row = new String[5];
					row[0] = itemId;
					row[1] = nameValue;
					row[2] = "非生产组织";
					row[3] = q.getSubInv();
					row[4] = q.getQty();
					list.add(row);
				}
			}
			// An item whose four arrays are all empty still gets an entry with an empty list, so
			// it counts toward the map's size.
			map.put(itemId, list);
		}
	}
}
