/*
 * Writes one XML file listing the operations for each assembly item in the map. It builds a DOM
 * tree whose ERPFramework root carries the user id, the current time and the three type values.
 * Under the root it adds one RouteInfo per map key with its process rows, then writes the tree
 * indented in GB2312 to the given path. Keys are visited in the map's own iteration order, so the
 * element order follows the map type the caller passes.
 */
package com.ixvedex.erp.ProcessImport;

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

public class TransferRouteXMLWriter {
	/**
	 * 保存为xml文件
	 * 
	 * @param file
	 * @throws ParserConfigurationException
	 * @throws FileNotFoundException
	 */
	public static void createXML(String user_id, String file, ActionType actionType, FileType fileType,
			AimType aimType, Map<String, List<String[]>> map) throws ParserConfigurationException,
			FileNotFoundException, TransformerException {
		// 得到DOM解析器的工厂实例
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 从DOM工厂中获得DOM解析器
		DocumentBuilder db = dbf.newDocumentBuilder();
		// 得到一个DOM并返回给document对象
		Document doc = db.newDocument();
		
		Element root = doc.createElement("ERPFramework");
		root.setAttribute("userId", user_id);
		root.setAttribute("time", UtilApi.getCurrentTime());
		root.setAttribute("actionType", actionType.toString());
		root.setAttribute("fileType", fileType.toString());
		root.setAttribute("aimType", aimType.toString());
		
		doc.appendChild(root);
		
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String item_number = iterator.next();
			Element routeInfo = doc.createElement("RouteInfo");
			Element assembly_item_number = doc.createElement("assembly_item_number");
			assembly_item_number.setTextContent(item_number);
			Element processes = doc.createElement("processes");
			// Each key's list must be non-null. An empty list still produces a RouteInfo with an
			// empty processes element.
			List<String[]> list = map.get(item_number);
			int listSize = list.size();
			// Each array must hold at least five elements, read by position as sequence number,
			// department code, description, usage and auxiliary usage. A shorter array throws
			// ArrayIndexOutOfBoundsException, and extra elements are ignored.
			for (int i = 0, n = listSize; i < n; i++) {
				String[] arrStr = list.get(i);
				String operation_seq_num_str = arrStr[0];
				String	department_code_str = arrStr[1];
				String	operation_description_str = arrStr[2];
				String	usage_rate_or_amount_str = arrStr[3];
				String	usage_rate_or_amount_auxiliary_str = arrStr[4];

				Element process = doc.createElement("process");
				Element operation_seq_num = doc.createElement("operation_seq_num");
				Element department_code_new = doc.createElement("department_code_new");
				// The department element's tag depends on aimType: department_code_new for chg and
				// department_code for any other value. It is always the second child of process.
				if(aimType.equals(AimType.chg)){
					department_code_new = doc.createElement("department_code_new");
				}else{
					department_code_new = doc.createElement("department_code");
				}
				
				Element operation_description = doc.createElement("operation_description");
				Element usage_rate_or_amount = doc.createElement("usage_rate_or_amount");
				Element usage_rate_or_amount_auxiliary = doc.createElement("usage_rate_or_amount_auxiliary");
				
				operation_seq_num.setTextContent(operation_seq_num_str);
				department_code_new.setTextContent(department_code_str);
				operation_description.setTextContent(operation_description_str);
				usage_rate_or_amount.setTextContent(usage_rate_or_amount_str);
				usage_rate_or_amount_auxiliary.setTextContent(usage_rate_or_amount_auxiliary_str);
				
				process.appendChild(operation_seq_num);
				process.appendChild(department_code_new);
				process.appendChild(operation_description);
				process.appendChild(usage_rate_or_amount);
				process.appendChild(usage_rate_or_amount_auxiliary);
				
				processes.appendChild(process);
			}
			routeInfo.appendChild(assembly_item_number);
			routeInfo.appendChild(processes);
			root.appendChild(routeInfo);
		}

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		DOMSource source = new DOMSource(doc);
		// The encoding named in the XML declaration is the one the PrintWriter below writes in.
		transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// FileOutputStream creates or overwrites the file and throws FileNotFoundException when
		// the path cannot be opened for writing.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), Charset.forName("GB2312")));
		StreamResult result = new StreamResult(pw);
		transformer.transform(source, result);
		// Closing the writer flushes the buffered GB2312 text to the file.
		pw.close();
	}
}
