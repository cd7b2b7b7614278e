/*
 * Turns WIP query results into table rows: loadElements reads each item's JSON value, converts its
 * "WIP" array into WIPInfo beans and appends one 11-column string row per WIP record to the
 * caller's list, so an item with three records yields three rows that repeat its id and
 * description. xmlElements builds a JDOM document from a file and reads its root, printing parse
 * and I/O errors instead of throwing them.
 */
package com.ixvedex.erp.materialquery;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class InProcessReadXMLStr {
	
	/**
	 * 解析xml的入口方法
	 * @param xmlFilePath
	 */
	@SuppressWarnings("unused")
	public static void xmlElements(File xmlFilePath,List<String[]> tableDataList){
		SAXBuilder sb = new SAXBuilder();
		try {
			Document doc = sb.build(xmlFilePath);
			//获取根节点
			Element root = doc.getRootElement();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从map中读取WIP信息并加入到tableDataList
	 * @param inprocessInfoMap
	 * @param tableDataList
	 */
	public static void loadElements(Map<String,Object> inprocessInfoMap,List<String[]> tableDataList) {
		//wip信息个数
        int inprocessInfoMapSize = inprocessInfoMap.size();
        // An empty map adds nothing and leaves the caller's list as it was.
        if (inprocessInfoMapSize == 0) {
			return;
		}
        for (Entry<String, Object> entry : inprocessInfoMap.entrySet()) {
			JSONObject jsonObject = JSONObject.fromObject(entry.getValue());
        	String itemId = entry.getKey();
        	JSONArray jsonArray = jsonObject.getJSONArray("WIP");
        	//0=物料编号，1=物料名称，其他的就是wip信息
        	String[] tableData = new String[11];
        	tableData[0]= itemId;
        	tableData[1]= jsonObject.getString("description");
        	List<WIPInfo> wipInfos = (List<WIPInfo>)JSONArray.toList(jsonArray,WIPInfo.class);
        	for (WIPInfo w : wipInfos) {
        		tableData[2] = w.getWip_entyty_name();
            	tableData[3] = w.getCreation_date();
            	tableData[4] = w.getClass_code();
            	tableData[5] = w.getStart_quantity();
            	tableData[6] = w.getQuantity_completed();
            	tableData[7] = w.getQuantity_scrapped();
            	tableData[8] = w.getAssemblyNum();
            	tableData[9] = w.getItemcount();
            	tableData[10] = w.getItemquantity();
            	// Cloning is needed because the same array is refilled on the next pass; adding it
            	// directly would leave every row of this item showing the last record.
            	tableDataList.add(tableData.clone());
			}
		}
	}
	
}
