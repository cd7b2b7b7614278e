/*
 * Writes a validation XML with the same ERPFramework root and attributes as
 * TransferRouteXMLWriter, with one RouteInfo per map key. For aimType chg, each list entry is a
 * "sequence;department" string that becomes a process with operation_seq_num and
 * department_code_new. For any other aimType, each entry is a bare department code that becomes a
 * process holding only department_code. The tree is then written indented in GB2312 to the given
 * path.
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

public class ValidateRouteXMLWriter {
	/**
	 * 保存为xml文件 
	 * 
	 * @param file
	 * @throws ParserConfigurationException
	 * @throws FileNotFoundException
	 */
	public static void createXML(String user_id, String file, ActionType actionType, FileType fileType, AimType aimType,
			Map<String, List<String>> map)
			throws ParserConfigurationException, FileNotFoundException, TransformerException {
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

		// Keys follow the map's iteration order, and each key's list must be non-null. An empty
		// list yields an empty processes element.
		Iterator<String> iterator = map.keySet().iterator();
		// The branch is chosen once for the whole file, so every entry in the map must use the
		// format that matches the given aimType.
		if (aimType.equals(AimType.chg)) {
			while (iterator.hasNext()) {
				String item_number = iterator.next();
				Element routeInfo = doc.createElement("RouteInfo");
				Element assembly_item_number = doc.createElement("assembly_item_number");
				assembly_item_number.setTextContent(item_number);
				Element processes = doc.createElement("processes");
				List<String> list = map.get(item_number);
				int listSize = list.size();
				for (int i = 0, n = listSize; i < n; i++) {
					// Each entry needs text after its first semicolon: "10;D1" gives sequence 10
					// and department D1. "10;" throws ArrayIndexOutOfBoundsException, since split
					// drops trailing empty strings. Text after a second semicolon is ignored.
					String operation_seq_num_str = list.get(i).split(";")[0];
					String department_code_new_str = list.get(i).split(";")[1];

					Element process = doc.createElement("process");
					Element operation_seq_num = doc.createElement("operation_seq_num");
					Element department_code_new = doc.createElement("department_code_new");

					operation_seq_num.setTextContent(operation_seq_num_str);
					department_code_new.setTextContent(department_code_new_str);

					process.appendChild(operation_seq_num);
					process.appendChild(department_code_new);

					processes.appendChild(process);
				}
				routeInfo.appendChild(assembly_item_number);
				routeInfo.appendChild(processes);
				root.appendChild(routeInfo);
			}
		} else {
			while (iterator.hasNext()) {
				String item_number = iterator.next();
				Element routeInfo = doc.createElement("RouteInfo");
				Element assembly_item_number = doc.createElement("assembly_item_number");
				assembly_item_number.setTextContent(item_number);
				Element processes = doc.createElement("processes");
				List<String> list = map.get(item_number);
				int listSize = list.size();
				// Each entry is written unchanged as the department code; a semicolon in it is not
				// treated as a separator here.
				for (int i = 0, n = listSize; i < n; i++) {
					Element process = doc.createElement("process");
					Element department_code = doc.createElement("department_code");
					department_code.setTextContent(list.get(i));
					process.appendChild(department_code);
					processes.appendChild(process);
				}
				routeInfo.appendChild(assembly_item_number);
				routeInfo.appendChild(processes);
				root.appendChild(routeInfo);
			}
		}

		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		DOMSource source = new DOMSource(doc);
		// The encoding named in the XML declaration is the one the PrintWriter below writes in.
		transformer.setOutputProperty(OutputKeys.ENCODING, "GB2312");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The file is created or overwritten, and closing the writer after transform flushes the
		// output.
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), Charset.forName("GB2312")));
		StreamResult result = new StreamResult(pw);
		transformer.transform(source, result);
		pw.close();
	}
}
