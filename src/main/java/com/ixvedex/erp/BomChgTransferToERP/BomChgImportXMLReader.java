/*
 * Turns ERP check and compare reports into user-facing text or table rows. Each list-taking
 * overload first round-trips every report through net.sf.json (fromObject, then toBean with a
 * class map for the "BOMLine" list). It then reads string flags on the assembly and on each of its
 * lines. Two overloads append messages ending in <br> to a buffer and return it, and the third
 * fills caller-owned vectors with one row per compared line. loadXMLDatas only parses a file and
 * reports parse failures as text.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import com.ixvedex.erp.BomAddTransferToERP.AssemblyResult;
import com.ixvedex.erp.BomAddTransferToERP.ItemResult;
import com.ixvedex.erpintegration.entity.BOMLineEntity;
import com.ixvedex.erpintegration.entity.BomCheckResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.json.JSONObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 解析ERP返回的BOM构型报告，生成错误信息或对比表格数据
 */
public class BomChgImportXMLReader {
	public static final String SEPARATOR = "|";
	/**
	 * 加载并解析XML文件
	 *
	 * @param file
	 *            需要读取的XML文件
	 * @return 错误信息文本（解析成功时为空，失败时为异常信息）
	 */
	public static String loadXMLDatas(File file) {
		/** 将传回的内容放在文本中 */
		StringBuffer errorInfo = new StringBuffer("");
		/** 构造一个DocumentBuilderFactory */
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		/** doc用来储存从XML中的数据 */
		Document doc = null;
		// The setFeature calls sit inside the try, so a parser that rejects either feature ends in
		// the ParserConfigurationException branch and its text is returned.
		try {
			// 禁止解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			/** DocumentBuilder用DocumentBuilderFactory构造 */
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Malformed XML or an unreadable file is caught below and returned as the exception's
			// string, so a non-empty result means failure and an empty one means the file parsed.
			doc = builder.parse(file);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return String.valueOf(e);
		} catch (SAXException e) {
			e.printStackTrace();
			return String.valueOf(e);
		} catch (IOException e) {
			e.printStackTrace();
			return String.valueOf(e);
		}
		/** 获取根节点 */
		Element element = doc.getDocumentElement();
		element.getChildNodes();
		return errorInfo.toString();
	}
	/**
	 * 解析BOM导入的构型报告，并将错误信息以文本形式返回
	 * 
	 * @param list
	 *            构型报告
	 * @return 错误信息，每条以&lt;br&gt;结尾
	 */
	public static String loadElements(List<BomCheckResult> list) {

		// An empty list gives "" at once; a null list would throw NullPointerException on size().
		if(list.size()==0)
			return "";
		/** 将传回的内容放在文本中 */
		StringBuffer errorInfo = new StringBuffer();
		for(int i=0;i<list.size();i++){
			//拿到每一个构型报告
			BomCheckResult bomCheckResult = list.get(i);
			//json转化需要的数据格式
			Map<String,Class> classMap = new HashMap<String, Class>();
			// The class map tells toBean which class to build for each element of the "BOMLine"
			// array, so the typed for-each loop below receives BOMLineEntity objects.
			classMap.put("BOMLine", BOMLineEntity.class);
			//从json中拿到BomCheckResult的数据
			BomCheckResult r = (BomCheckResult) JSONObject.toBean(JSONObject.fromObject(bomCheckResult),BomCheckResult.class,classMap);

			//按确定的顺序，对不同种类的报错信息分类并追加到错误信息中
			if(r.getAssembly_item_exist().equals("true")){
				errorInfo.append(r.getAssembly_item()+" 在ERP生产组织中已经存在<br>");
			}
			// These assembly flags are compared with equals on the getter result, so a null flag
			// throws NullPointerException and stops the whole method.
			if(r.getBom_exist().equals("true")){
				errorInfo.append(r.getAssembly_item()+" BOM在ERP生产组织中已经存在<br>");
			}
			if(r.getRoute_exist().equals("true")){
				errorInfo.append(r.getAssembly_item()+" 在ERP生产组织中已经存在<br>");
			}
			// The constant-first comparison means a null locator_integrity, or any value other
			// than "true", counts as incomplete and adds a message.
			if(!"true".equals(r.getLocator_integrity())){
				errorInfo.append(r.getAssembly_item()+" 在ERP生产组织中已经存在<br>");
			}

			// A report whose BOMLine is null would make the for-each throw; an empty list simply
			// adds no line messages.
			List<BOMLineEntity> bomline = r.getBOMLine();
			for(BOMLineEntity b:bomline){
				//如果从构型过来的数据中的item_exist是false，表示在制造部中不存在，则报错。
				if(b.getItem_exist().equals("false")){
					// Only when item_exist is not "false" is item_valid checked, so a line gets at
					// most one of these two messages. The locator and route checks run
					// independently. Example: a line with item_exist "true", item_valid "false",
					// locator_integrity null and operation_seq_num_exist_in_route "true" adds two
					// messages (invalid, missing locator).
					errorInfo.append(b.getItem()+" 对象在生产组织中不存在<br>");
				}
				//如果item_valid 是false ，表示制造部中该item失效
				else if(b.getItem_valid().equals("false")){
					errorInfo.append(b.getItem()+" 对象在生产组织中失效<br>");
				}
				if(!"true".equals(b.getLocator_integrity())){
					errorInfo.append(b.getItem()+" 装配子件定义了子库但没定义货位，请先登录ERP手动填写货位信息<br>");
				}
				if(b.getOperation_seq_num_exist_in_route().equals("false")){
					// The message is item, a space, then the operation sequence number followed by
					// the text.
					errorInfo.append(b.getItem()+" "+b.getOperation_seq_num() + "工序    在装配件对应工艺路线中不存在！<br>");
				}
			}
		}
		// Messages from all reports are concatenated in list order, with no separator besides each
		// trailing <br>.
		return errorInfo.toString();
	}

	/**
	 * 解析比较的构型报告，并将不能导入BOM的错误信息以文本形式返回
	 *
	 * @param list
	 *            比较的构型报告
	 * @return 错误信息，每条以&lt;br&gt;结尾
	 */
	public static String loadElements(List<AssemblyResult> list,String canBOMImport) {

		if(list.size()==0)
			return "";
		/** 将传回的内容放在文本中 */
		StringBuffer errorInfo = new StringBuffer();

		for(int i=0;i<list.size();i++){
			//拿到每一个构型报告
			AssemblyResult assemblyResult = list.get(i);
			//json转化需要的数据格式
			Map<String,Class> classMap = new HashMap<String, Class>();
			// Same conversion as the other overload, but BOMLine elements become ItemResult
			// objects.
			classMap.put("BOMLine", ItemResult.class);
			//从json中拿到AssemblyResult的数据
			AssemblyResult r = (AssemblyResult) JSONObject.toBean(JSONObject.fromObject(assemblyResult),AssemblyResult.class,classMap);

			// Only reports whose canBOMImport is exactly "false" contribute messages; "true" or
			// any other value skips the report. A null value throws NullPointerException.
			if(r.getCanBOMImport().equals("false")){
				//按确定的顺序，对不同种类的报错信息分类并追加到错误信息中
				if(r.getAssembly_item_exist().equals("false")){
					errorInfo.append(r.getAssembly_item()+" 在ERP生产组织中已经存在<br>");
					// Debug trace to standard output only; it does not affect the returned text.
					System.out.println(r.getAssembly_item_exist() + "assembly_item_exist");
				}
				if(r.getBom_exist().equals("false")){
					errorInfo.append(r.getAssembly_item()+" BOM在ERP生产组织中已经存在<br>");
				}
				if(r.getRoute_exist().equals("false")){
					errorInfo.append(r.getAssembly_item()+" 装配件没有ROUTE<br>");
				}
				if(!"true".equals(r.getLocator_integrity())){
					errorInfo.append(r.getAssembly_item()+" 在ERP生产组织中已经存在<br>");
				}

				List<ItemResult> bomline = r.getBOMLine();
				for(ItemResult b:bomline){
					//如果从构型过来的数据中的item_exist是false，表示在制造部中不存在，则报错。
					if(b.getItem_exist().equals("false")){
						errorInfo.append(b.getItem()+" 对象在生产组织中不存在<br>");
					}
					//如果item_valid 是false ，表示制造部中该item失效
					else if(b.getItem_valid().equals("false")){
						errorInfo.append(b.getItem()+" 对象在生产组织中失效<br>");
					}
					if(!"true".equals(b.getLocator_integrity())){
						errorInfo.append(b.getItem()+" 装配子件定义了子库但没定义货位，请先登录ERP手动填写货位信息<br>");
					}
					if(b.getOperation_seq_num_exist_in_route().equals("false")){
						errorInfo.append(b.getItem()+" "+b.getOperation_seq_num() + "工序    在装配件对应工艺路线中不存在！<br>");
					}
				}
			}

		}

		return errorInfo.toString();
	}

	/**
	 *
	 *
	 * @param list  比较的构型报告
	 *
	 * @param erpData  构型报告封装的erp数据
	 */
	public static void loadElements(List<CompareResult> list,Vector<Vector<Object>> erpData,Vector<String> unchanged) {

		// An empty list leaves both vectors untouched.
		if(list.size()==0)
			return;

		for(int i=0;i<list.size();i++){
			//拿到每一个构型报告
			CompareResult compareResult = list.get(i);
			//json转化需要的数据格式
			Map<String,Class> classMap = new HashMap<String,Class>();
			classMap.put("BOMLine",CompareLine.class);
			//从json中拿到CompareResult的数据
			CompareResult r = (CompareResult) JSONObject.toBean(JSONObject.fromObject(compareResult),CompareResult.class,classMap);
			//拿到对比后的bomline

			List<CompareLine> bomLine = r.getBOMLine();
			// Each CompareLine yields exactly one row in erpData, so erpData grows by the total
			// line count across all reports.
			for(int t=0;t<bomLine.size();t++){
				CompareLine compare = bomLine.get(t);
				// Row layout is the constant "2", assembly item, line item, operation sequence
				// number, quantity, and then the status label.
				Vector<Object> rowData = new Vector<Object>();
				rowData.add("2");
				rowData.add(compareResult.getAssembly_item());
				rowData.add(compare.getItem());
				rowData.add(compare.getOperation_seq_num());
				rowData.add(compare.getQuantity());
				// The row is added before its status column; the label still shows up because
				// erpData holds the same Vector object that is appended to below.
				erpData.add(rowData);
				//1为新增  2为修改  3为删除  0为比较失败   4为未改
				int status = Integer.parseInt(compare.getLineState());
				String compare_status = "";
				// A state outside 0–4 leaves compare_status as "", so that row's last column is
				// empty.
				switch (status){
					case 0 : compare_status = "比较失败";break;
					case 1 : compare_status = "新增";break;
					case 2 : compare_status = "修改";break;
					case 3 : compare_status = "删除";break;
					case 4 : {compare_status = "未改";
					// One label is added per unchanged line, so the size of unchanged counts them.
					// Example: states 4, 1, 4 give three rows in erpData and two entries in
					// unchanged.
					unchanged.add(compare_status);
					break;
					}
				}
				rowData.add(compare_status);
			}
		}
	}



}
