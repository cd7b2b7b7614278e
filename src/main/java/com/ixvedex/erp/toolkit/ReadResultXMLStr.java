/*
 * Reads a result XML file with JDOM to check or fetch the root element's fileType attribute, with
 * external entities and external DTD loading turned off. It also copies three entries of a result
 * map into a caller's map under new keys. Parse and I/O errors are printed and turned into a false
 * or empty-string result instead of being thrown.
 */
package com.ixvedex.erp.toolkit;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ReadResultXMLStr {

	/**
	 * 判断result XML根节点的fileType属性是否为result
	 * @param xmlFilePath 返回的XML文件
	 * @param map 传入的Map
	 * @return fileType属性为result时返回true，否则返回false
	 */
	public static boolean xmlElements(File xmlFilePath, Map<String, Object> map){
		SAXBuilder builder = new SAXBuilder();
		// 不加载外部实体与外部DTD
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc;
		try {
			doc = builder.build(xmlFilePath);
			Element root =doc.getRootElement();
			List<?> attributes = root.getAttributes();
			// Scans the root's attributes for fileType and ignores all others; a fileType with any
			// other value, e.g. "item", gives false.
			int attrSize = attributes.size();
			for (int j = 0; j < attrSize; j++) {
				Attribute attr = (Attribute) attributes.get(j);
				String attr_name = attr.getName();
				String attr_value = attr.getValue();
				//如果返回文件的fileType属性为result则return true
				if (attr_name.equals("fileType") && attr_value.equals("result")) {
					return true;
				}
			}
			//不为result则return false
			return false;
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when parsing or reading the file fails.
		return false;
	}

	/**
	 * 将返回的result各属性与值置入map对应的项中
	 * @param resultMap 包含result各属性与值的Map
	 * @param map 传入的Map
	 * @return 解析正常返回true
	 */
	public static Boolean loadElements(Map<String, Object> resultMap, Map<String, Object> map) {
		// A null result map counts as success and leaves the target map unchanged; every path
		// returns true.
		if (resultMap == null) {
			return true;
		}
		// Keys are renamed: sid becomes taskSN, result becomes taskResult and status becomes
		// currentStep. A key missing from the result map stores whatever its get returns, which is
		// null for the standard maps.
		map.put("taskSN", resultMap.get("sid"));
		map.put("taskResult", resultMap.get("result"));
		map.put("currentStep", resultMap.get("status"));
		return true;
	}

	/**
	 * 获取返回文件的type：item、route、bom
	 * @param xmlFilePath result文件
	 * @return item、route、bom
	 */
	public static String getFileType(File xmlFilePath) {
		SAXBuilder builder = new SAXBuilder();
		// 不加载外部实体与外部DTD
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc;
		// The empty string is the result when the attribute is missing or the file cannot be
		// parsed.
		String fileType = "";
		try {
			doc = builder.build(xmlFilePath);
			Element root = doc.getRootElement();
			//如果返回文件的fileType属性存在则把值赋给fileType
			if (root.getAttribute("fileType")!=null) {
				fileType = root.getAttribute("fileType").getValue();
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//返回fileType
		return fileType;
	}

}
