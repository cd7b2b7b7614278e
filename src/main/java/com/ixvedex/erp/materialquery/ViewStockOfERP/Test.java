/*
 * Console check of json-lib bean mapping for a BOM check response: it parses a fixed sample JSON,
 * takes cont.checkResult, converts it to BomCheckResult objects and prints each result's flags
 * followed by each of its BOMLine entries.
 */
package com.ixvedex.erp.materialquery.ViewStockOfERP;

import com.ixvedex.erpintegration.entity.BOMLineEntity;
import com.ixvedex.erpintegration.entity.BomCheckResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class Test {

	public static void main(String[] args) {
		// The sample holds one check result with two BOM lines, each carrying an item, an
		// operation sequence number and four boolean flags.
		String json = "{\r\n" + 
				"    \"ret\": 88,\r\n" + 
				"    \"msg\": \"succ\",\r\n" + 
				"    \"cont\": {\r\n" + 
				"        \"canAllImport\": false,\r\n" + 
				"        \"checkResult\": [\r\n" + 
				"            {\r\n" + 
				"                \"assembly_item\": \"CAL1600A01\",\r\n" + 
				"                \"assembly_item_exist\": true,\r\n" + 
				"                \"locator_integrity\": false,\r\n" + 
				"                \"bom_exist\": true,\r\n" + 
				"                \"route_exist\": true,\r\n" + 
				"                \"BOMLine\": [\r\n" + 
				"                    {\r\n" + 
				"                        \"item\": \"15229504\",\r\n" + 
				"                        \"operation_seq_num\": 10,\r\n" + 
				"                        \"item_exist\": true,\r\n" + 
				"                        \"item_valid\": true,\r\n" + 
				"                        \"locator_integrity\": true,\r\n" + 
				"                        \"operation_seq_num_exist_in_route\": false\r\n" + 
				"                    },\r\n" + 
				"                    {\r\n" + 
				"                        \"item\": \"09015394\",\r\n" + 
				"                        \"operation_seq_num\": 20,\r\n" + 
				"                        \"item_exist\": true,\r\n" + 
				"                        \"item_valid\": true,\r\n" + 
				"                        \"locator_integrity\": true,\r\n" + 
				"                        \"operation_seq_num_exist_in_route\": false\r\n" + 
				"                    }\r\n" + 
				"                ],\r\n" + 
				"                \"canBOMImport\": false\r\n" + 
				"            }\r\n" + 
				"        ]\r\n" + 
				"    }\r\n" + 
				"}";
			
		JSONObject jsonObject = JSONObject.fromObject(json);
		
		// getJSONObject and getJSONArray throw if cont or checkResult is missing, so the sample
		// must keep both keys.
		JSONObject cont = jsonObject.getJSONObject("cont");
		
		JSONArray jsonArray = cont.getJSONArray("checkResult");
		
		// toList is given no class map, so it has no element type for the nested BOMLine list.
		List<BomCheckResult> bomCheckResults =  JSONArray.toList(jsonArray, BomCheckResult.class);
		
		for (BomCheckResult b : bomCheckResults) {
			Map<String, Class> classMap = new HashMap<>();
			classMap.put("BOMLine", BOMLineEntity.class);
			// Each bean is turned back into JSON and rebuilt with a class map naming BOMLineEntity
			// as the element type of the BOMLine property, so getBOMLine returns typed entries.
			BomCheckResult r = (BomCheckResult)JSONObject.toBean(JSONObject.fromObject(b), BomCheckResult.class,classMap);
			System.out.println("-------------checkResult-------------");
			// Getter names follow the JSON keys, such as assembly_item, because json-lib matches
			// properties by name.
			System.out.println("assembly_item============="+r.getAssembly_item());
			System.out.println("assembly_item_exist============="+r.getAssembly_item_exist());
			System.out.println("locator_integrity============="+r.getLocator_integrity());
			System.out.println("bom_exist============="+r.getBom_exist());
			System.out.println("route_exist============="+r.getRoute_exist());
			System.out.println("canBOMImport============="+r.getCanBOMImport());
			System.out.println("-------------checkResult-------------");
			// Printing walks the typed list produced by the second conversion, one block per BOM
			// line, after the result's own fields.
			List<BOMLineEntity> bomLines = r.getBOMLine();
			for(BOMLineEntity bomLine : bomLines){
				System.out.println("-------------bomline-------------");
				System.out.println("item============"+bomLine.getItem());
				System.out.println("operation_seq_num============"+bomLine.getOperation_seq_num());
				System.out.println("item_exist============"+bomLine.getItem_exist());
				System.out.println("item_valid============"+bomLine.getItem_valid());
				System.out.println("locator_integrity============"+bomLine.getLocator_integrity());
				System.out.println("operation_seq_num_exist_in_route============"+bomLine.getOperation_seq_num_exist_in_route());
				System.out.println("-------------bomline-------------");
			}
			
		}
		
	}

}
