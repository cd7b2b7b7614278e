/*
 * Builds an ERPFramework XML document from a map keyed by assembly item number and writes it to a
 * file in GB2312. Each value maps to parallel item_name, item_quantity and operation_seq_num
 * lists. The root carries the user, the current time and the three enum types as attributes. Each
 * map key becomes one BomInfo holding its assembly number and one item element per list index.
 * createXML is static and keeps no state between calls.
 */
package com.ixvedex.erp.BomImport;

import com.ixvedex.erp.toolkit.ActionType;
import com.ixvedex.erp.toolkit.AimType;
import com.ixvedex.erp.toolkit.FileType;
import com.ixvedex.erp.toolkit.UtilApi;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransferBomXMLWriter {
	/**
	 * 创建XML
	 * @param user_id
	 * @param file
	 * @param actionType
	 * @param fileType
	 * @param aimType
	 * @param map
	 * @throws ParserConfigurationException
	 * @throws FileNotFoundException
	 * @throws TransformerException
	 */
	public static void createXML(String user_id, String file, ActionType actionType, FileType fileType, AimType aimType, Map<String,  Map<String, List<String>>> map) 
			throws ParserConfigurationException, FileNotFoundException, TransformerException {
		// 创建一个Document dom 元素
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 创建一个生成器
		DocumentBuilder db = dbf.newDocumentBuilder();
		// 产生一个xml 无数据
		Document doc = db.newDocument();
		// 为document 创建根节点
		Element root = doc.createElement("ERPFramework");
		root.setAttribute("userId", user_id);
		root.setAttribute("time", UtilApi.getCurrentTime());
		root.setAttribute("actionType", actionType.toString());
		root.setAttribute("fileType", fileType.toString());
		root.setAttribute("aimType", aimType.toString());

		///把根节点添加到 doc 对象中来
		doc.appendChild(root);

		String item_number;
		List<String> item_name_list;
		List<String> item_quantity_list;
		List<String> operation_seq_num_list;
		//创建元素和其属性需要用doc.createElement来控制。然后通过node的appendChild来构建文档层次结构
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {

			// BomInfo elements follow the key order of the passed map, which for a HashMap is not
			// sorted.
			item_number = iterator.next();
			Element bomInfo = doc.createElement("BomInfo");
			// Only the transfer action adds an organization_id element, fixed at "2", and it comes
			// first inside BomInfo.
			if (actionType.equals(ActionType.transfer)) {
				Element organization_id = doc.createElement("organization_id");
				organization_id.setTextContent("2");
				bomInfo.appendChild(organization_id);
			}

			Element assembly_item_number = doc.createElement("assembly_item_number");
			Element component_item_number = doc.createElement("component_item_number");

			assembly_item_number.setTextContent(item_number);

			// A key missing from the map, or any of the three list keys missing from its value,
			// gives null here, and the loop below then throws NullPointerException.
			Map<String, List<String>> bomLines = map.get(item_number);
			item_name_list = bomLines.get("item_name");
			item_quantity_list = bomLines.get("item_quantity");
			operation_seq_num_list =  bomLines.get("operation_seq_num");

			// The item_name list sets the row count, so the quantity and sequence lists must be at
			// least as long; three names with two quantities throws IndexOutOfBoundsException at i
			// = 2.
			for (int i = 0; i < item_name_list.size(); i++) {
				Element item = doc.createElement("item");
				Element item_name = doc.createElement("item_name");
				Element item_quantity = doc.createElement("item_quantity");
				Element operation_seq_num = doc.createElement("operation_seq_num");

				item_name.setTextContent(item_name_list.get(i));
				item_quantity.setTextContent(item_quantity_list.get(i));
				operation_seq_num.setTextContent(operation_seq_num_list.get(i));
				//将节点构成树结构
				item.appendChild(item_name);
				item.appendChild(item_quantity);
				item.appendChild(operation_seq_num);
				component_item_number.appendChild(item);
			}						
			// The assembly number is appended only after its items are built, yet it still
			// precedes component_item_number in the output.
			bomInfo.appendChild(assembly_item_number);
			bomInfo.appendChild(component_item_number);
			root.appendChild(bomInfo);
		}

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		DOMSource source = new DOMSource(doc);
		// The declared encoding matches the GB2312 charset of the writer below, so the XML header
		// agrees with the bytes written.
		transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// FileOutputStream overwrites an existing file; an unwritable path throws
		// FileNotFoundException before any output.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), Charset.forName("GB2312")));

		StreamResult result = new StreamResult(pw);
		transformer.transform(source, result);
		// Closing flushes the buffered writer so the file holds the whole document.
		pw.close();
	}
}
