/*
 * Writes BOM, validation and route exchange files into temporary files with the writers, parses
 * them back with DOM, and checks the root attributes and the text of named elements. It also
 * checks how ReadResultXMLStr classifies a file and maps an answer's keys. Finally it checks that
 * the BOM-change reader turns an empty file into the text of its parse error. Each test writes its
 * own files, so no test depends on another's output.
 */
package com.ixvedex.erp.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.ixvedex.erp.BomChgTransferToERP.BomChgImportXMLReader;
import com.ixvedex.erp.BomImport.TransferBomXMLWriter;
import com.ixvedex.erp.BomImport.ValidateBomXMLWriter;
import com.ixvedex.erp.ProcessImport.TransferRouteXMLWriter;

/** The ERP exchange files: what the writers put in them and what the result reader reads back. */
public class ExchangeXMLTest {
	/**
	 * A fresh folder for each test, removed after it, so the fixed file names never clash between
	 * tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * One assembly keyed by its number, with each element name mapped to a list of values. The
	 * values at the same index form one line, so index 1 is item 铜管Φ9.52, quantity 3.5, operation
	 * 030.
	 */
	private static Map<String, Map<String, List<String>>> bom() {
		Map<String, List<String>> lines = new HashMap<>();
		lines.put("item_name", Arrays.asList("1001000101", "铜管Φ9.52"));
		lines.put("item_quantity", Arrays.asList("1", "3.5"));
		lines.put("operation_seq_num", Arrays.asList("010", "030"));
		Map<String, Map<String, List<String>>> map = new LinkedHashMap<>();
		map.put("3003000301", lines);
		return map;
	}

	private static Element root(File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		return doc.getDocumentElement();
	}

	/**
	 * Gives the text of the index-th element with that tag anywhere under e. An index past the
	 * last match makes item() give null, and this then throws NullPointerException.
	 */
	private static String text(Element e, String tag, int index) {
		return e.getElementsByTagName(tag).item(index).getTextContent();
	}

	@Test
	public void bomTransferFileCarriesOrganisationAndLines() throws Exception {
		File file = dir.newFile("bom.xml");
		TransferBomXMLWriter.createXML("zhangsan", file.getPath(), ActionType.transfer, FileType.bom, AimType.add, bom());
		Element root = root(file);
		assertEquals("transfer", root.getAttribute("actionType"));
		assertEquals("bom", ReadResultXMLStr.getFileType(file));
		// The organisation id 2 is not passed in; the writer adds it itself.
		assertEquals("2", text(root, "organization_id", 0));
		assertEquals("3003000301", text(root, "assembly_item_number", 0));
		assertEquals("铜管Φ9.52", text(root, "item_name", 1));
		assertEquals("3.5", text(root, "item_quantity", 1));
		assertEquals("030", text(root, "operation_seq_num", 1));
		// the declared encoding is the one the bytes are written in
		assertTrue(new String(Files.readAllBytes(file.toPath()), Charset.forName("GB2312")).contains("铜管Φ9.52"));
	}

	@Test
	public void bomValidateFileCarriesNamesAndSequences() throws Exception {
		File file = dir.newFile("validate.xml");
		// The validation writer takes no action type, yet the root still carries actionType
		// validate.
		ValidateBomXMLWriter.createXML("zhangsan", file.getPath(), FileType.bom, AimType.add, bom());
		Element root = root(file);
		assertEquals("validate", root.getAttribute("actionType"));
		assertEquals("add", root.getAttribute("aimType"));
		assertEquals("3003000301", text(root, "assembly_item_number", 0));
		assertEquals("铜管Φ9.52", text(root, "item_name", 1));
		assertEquals("030", text(root, "operation_seq_num", 1));
		// a request is not read as an answer
		assertFalse(ReadResultXMLStr.xmlElements(file, new HashMap<>()));
	}

	@Test
	public void routeTransferFileCarriesOperations() throws Exception {
		File file = dir.newFile("route.xml");
		Map<String, List<String[]>> map = new LinkedHashMap<>();
		// One operation row of five values. The first three map to sequence, department code and
		// description; the last two are not checked here.
		map.put("3003000301", Arrays.<String[]>asList(new String[] { "010", "JG01", "压缩机安装", "1.5", "0" }));
		TransferRouteXMLWriter.createXML("zhangsan", file.getPath(), ActionType.transfer, FileType.route, AimType.add, map);
		Element root = root(file);
		assertEquals("route", ReadResultXMLStr.getFileType(file));
		assertEquals("3003000301", text(root, "assembly_item_number", 0));
		assertEquals("010", text(root, "operation_seq_num", 0));
		assertEquals("JG01", text(root, "department_code", 0));
		assertEquals("压缩机安装", text(root, "operation_description", 0));
		// Writing again to the same path with AimType.chg replaces the file, and the department
		// then appears under department_code_new.
		TransferRouteXMLWriter.createXML("zhangsan", file.getPath(), ActionType.transfer, FileType.route, AimType.chg, map);
		assertEquals("JG01", text(root(file), "department_code_new", 0));
	}

	@Test
	public void resultFileIsRecognisedAndItsAnswerRead() throws Exception {
		File file = dir.newFile("result.xml");
		// The smallest answer file: a root with fileType result. xmlElements accepts it, where it
		// refused the validation request.
		Files.write(file.toPath(), "<ERPFramework userId=\"zhangsan\" fileType=\"result\"/>".getBytes("UTF-8"));
		assertTrue(ReadResultXMLStr.xmlElements(file, new HashMap<>()));
		Map<String, Object> answer = new HashMap<>();
		answer.put("sid", "42");
		answer.put("result", "成功");
		Map<String, Object> map = new HashMap<>();
		// loadElements copies sid to taskSN and result to taskResult in the target map.
		ReadResultXMLStr.loadElements(answer, map);
		assertEquals("42", map.get("taskSN"));
		assertEquals("成功", map.get("taskResult"));
	}

	@Test
	public void bomChangeReportThatIsNoXmlGivesItsError() throws Exception {
		// newFile leaves the file empty, so parsing fails at once and the reader gives back text
		// naming SAXParseException instead of throwing.
		assertTrue(BomChgImportXMLReader.loadXMLDatas(dir.newFile("report.xml")).contains("SAXParseException"));
	}
}
