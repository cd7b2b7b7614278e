/*
 * Writes a validation request as ERPFramework XML in GB2312. The request is built from a map keyed
 * by assembly item number, whose values hold parallel item_name and operation_seq_num lists.
 * Unlike the transfer writer, actionType is fixed to validate, compareType is added, and no
 * quantity or organization_id element is written. Each key becomes one BomInfo with one item
 * element per list index.
 */
package com.ixvedex.erp.BomImport;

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

public class ValidateBomXMLWriter {
	/**
	 * 创建XML
	 * @param userId
	 * @param file
	 * @param fileType
	 * @param aimType
	 * @param map
	 * @throws ParserConfigurationException
	 * @throws FileNotFoundException
	 * @throws TransformerException
	 */
	public static void createXML(String userId, String file, FileType fileType, AimType aimType, Map<String, Map<String, List<String>>> map) 
			throws ParserConfigurationException, FileNotFoundException, TransformerException {
		// 创建一个Document dom 元素
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 创建一个生成器
		DocumentBuilder db = dbf.newDocumentBuilder();
		// 产生一个xml 无数据
		Document doc = db.newDocument();
		// 为document 创建根节点
		Element root = doc.createElement("ERPFramework");
		root.setAttribute("userId", userId);
		root.setAttribute("time", UtilApi.getCurrentTime());
		// The action is a literal here rather than a caller-supplied ActionType.
		root.setAttribute("actionType", "validate");
		root.setAttribute("fileType", fileType.toString());
		root.setAttribute("aimType", aimType.toString());
		// compareType appears only in this validation document.
		root.setAttribute("compareType", "details");

		///把根节点添加到 doc 对象中来
		doc.appendChild(root);

		String assembly_item_number_text;
		List<String> namelist;
		List<String> numlist;
		int listSize;

		//创建元素和其属性需要用doc.createElement来控制。然后通过node的appendChild来构建文档层次结构
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			assembly_item_number_text = iterator.next();
			Element bomInfo = doc.createElement("BomInfo");

			Element assembly_item_number = doc.createElement("assembly_item_number");
			assembly_item_number.setTextContent(assembly_item_number_text);

			Element component_item_number = doc.createElement("component_item_number");

			// A missing key or missing list entry gives null, and the size call below then throws
			// NullPointerException.
			Map<String, List<String>> bomLines = map.get(assembly_item_number_text);
			namelist = bomLines.get("item_name");
			numlist = bomLines.get("operation_seq_num");
			// The name list fixes the row count; numlist must be at least as long or get(i) throws
			// IndexOutOfBoundsException, e.g. two names with one sequence number fails at i = 1.
			listSize = namelist.size();
			for (int i = 0; i < listSize; i++) {
				Element item = doc.createElement("item");
				Element item_name = doc.createElement("item_name");
				Element operation_seq_num = doc.createElement("operation_seq_num");

				item_name.setTextContent(namelist.get(i));
				operation_seq_num.setTextContent(numlist.get(i));
				
				//将节点构成树结构
				item.appendChild(item_name);
				item.appendChild(operation_seq_num);
				component_item_number.appendChild(item);
			}						
			bomInfo.appendChild(assembly_item_number);
			bomInfo.appendChild(component_item_number);
			root.appendChild(bomInfo);
		}

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		DOMSource source = new DOMSource(doc);
		// The header encoding is kept equal to the writer's GB2312 charset so the file is read
		// back with the same encoding.
		transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Any existing file at this path is overwritten.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), Charset.forName("GB2312")));

		StreamResult result = new StreamResult(pw);
		transformer.transform(source, result);
		// Closing flushes the buffered text so the file is complete on disk.
		pw.close();
	}
}
