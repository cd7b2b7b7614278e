/*
 * Turns route check results into user-facing error text and parses import XML files to report load
 * errors. Each message in the error text ends in "<br>". The two xml* methods build a SAX parser
 * with external entities turned off. Each returns the exception text, or an empty string when the
 * file parses. loadAddElements reports on results for routes to be added, and the two
 * loadChgElements overloads report on routes to be changed. The six-argument overload also fills
 * caller-supplied lists with per-operation rows. The checkers read existence flags as the string
 * "true", and each returns at once on an empty list.
 */
package com.ixvedex.erp.ProcessImport;

import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.RootCheckResult;
import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.RouteLineCheck;
import com.ixvedex.erpintegration.entity.RouteCheckResult;
import com.ixvedex.erpintegration.entity.RouteLineEntity;
import com.teamcenter.rac.kernel.TCSession;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ProcessImportReadXMLStr {
	public static String xmlAddElements(TCSession scSession, File xmlFilePath) {
		StringBuffer errorInfo = new StringBuffer("");
		
		// Turning off both external-entity features stops the parser from pulling in entity
		// content from outside the file while it builds the document.
		SAXBuilder sb = new SAXBuilder();
		// 禁止解析外部实体
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = sb.build(xmlFilePath);
			// A file that cannot be read or parsed returns the error as its text.
			doc.getRootElement();
		} catch (JDOMException e) {
			e.printStackTrace();
			errorInfo.append(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			errorInfo.append(e.toString());
		}

		return errorInfo.toString();
	}

	/**
	 * Has the same body as xmlAddElements: the result is empty when the file parses, otherwise it
	 * is the exception's toString after the stack trace is printed.
	 */
	public static String xmlChgElements(TCSession scSession, File xmlFilePath) {
		StringBuffer errorInfo = new StringBuffer("");

		SAXBuilder sb = new SAXBuilder();
		// 禁止解析外部实体
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = sb.build(xmlFilePath);
			// As in xmlAddElements, a file that cannot be read or parsed returns the error.
			doc.getRootElement();
		} catch (JDOMException e) {
			e.printStackTrace();
			errorInfo.append(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			errorInfo.append(e.toString());
		}
		return errorInfo.toString();
	}

	/**
	 * Takes a raw list whose elements must be RootCheckResult, since each is cast, and an empty
	 * list yields an empty string. An entry with a null or empty assembly item adds no message and
	 * is not counted as an existing route.
	 */
	public static String loadAddElements(List list) {
		int listSize = list.size();
		if (0 == listSize) {
			return "";
		}
		StringBuffer errorInfo = new StringBuffer("");
		// Counts entries whose route already exists; when the count equals the list size, one
		// summary replaces all per-item messages. Example: three entries, all with route_exist
		// "true", give 3 == 3 and return the summary text.
		int routeExistNum = 0;
		for (int i = 0, n = listSize; i < n; i++) {
			RootCheckResult routeCheckResult = (RootCheckResult) list.get(i);

			String item_number_et = "";
			List<RouteLineCheck> processes_et = routeCheckResult.getRouteLine();
			System.out.println(routeCheckResult.getAssembly_item());
			item_number_et = routeCheckResult.getAssembly_item();
			processes_et = routeCheckResult.getRouteLine();
			boolean isContinue = false;

			String item_number = "";
			if (item_number_et != null && item_number_et.length() > 0) {
				item_number = item_number_et;
				
				boolean isExist = false;
				boolean isRouteExist = false;
				
				// Both flags are compared by calling equals on the flag itself, so they must be
				// non-null whenever the item number is non-empty. Only an existing item without a
				// route goes on to the department check; the other two cases add their own
				// message.
				if (routeCheckResult.getAssembly_item_exist().equals("true")) {
					isExist = true;
				}
				if (routeCheckResult.getRoute_exist().equals("true")) {
					routeExistNum++;
					isRouteExist = true;
				}
				if (isExist) {
					if (isRouteExist) {
						errorInfo.append(item_number + "装配件的工艺路线已经存在<br>");
					} else {
						isContinue = true;
					}
				} else {
					errorInfo.append(item_number + " 装配件不存在或已失效<br>");
				}
			}

			if (isContinue) {

				// The prefix ends in ",但", and each missing department appends "code,", so a
				// buffer that still ends in ",但" after the loop means none was missing. Example:
				// D1 and D2 missing give "A 装配件已经存在,但D1,D2,", whose last comma is cut before "
				// 部门不存在<br>" is added.
				StringBuffer departmentErrorInfo = new StringBuffer(item_number + " 装配件已经存在,但");
				for (int k = 0, m = processes_et.size(); k < m; k++) {
					RouteLineCheck process_et = processes_et.get(k);
					String isExist_at = process_et.getDepartment_exist();
					// Only the exact string "false" marks a department as missing, and the flag
					// must be non-null.
					if (isExist_at.equals("false")) {
						departmentErrorInfo.append(process_et.getDepartment_code() + ",");
					}
				}

				if (!departmentErrorInfo.toString().endsWith(",但")) {
					String errorInfoStr = departmentErrorInfo.toString();
					departmentErrorInfo = departmentErrorInfo.replace(errorInfoStr.length() - 1, errorInfoStr.length(), "");
					departmentErrorInfo.append(" 部门不存在<br>");
					
					errorInfo.append(departmentErrorInfo.toString());
				}
			}

		}
		System.out.println(listSize + "listSize" + routeExistNum);
		if (routeExistNum == listSize) {
			return "所有的工艺路线都已经存在";
		}
		
		return errorInfo.toString();
	}

	/**
	 * 检查工艺路线的校验结果，把错误信息写入errorInfo，并收集生成xml文件所需的工序数据
	 */
	public static void loadChgElements(List<RouteCheckResult> list, StringBuffer errorInfo, List<String> listAll,
			List<String> listAllAssAndOper, List<String[]> listOld, List<String> listOldAssAndOper) {

		// Results go only into the arguments: errorInfo gains messages, and the four lists gain
		// rows for each operation line of every route whose item and route both exist. Null list
		// elements are skipped without a message.
		int listSize = list.size();
		if (0 == listSize) {
			return;
		}
		int routeExistNum = 0;
		for (int i = 0, n = listSize; i < n; i++) {
			RouteCheckResult routeInfo_et = list.get(i);

			boolean isContinue = false;
			String item_number = "";
			if (routeInfo_et != null) {
				boolean isExist = false;
				boolean isRouteExist = false;
				item_number = routeInfo_et.getAssembly_item();

				if (routeInfo_et.getAssembly_item_exist().equals("true")) {// 装配件是否存在
					isExist = true;
				}
				if (routeInfo_et.getRoute_exist().equals("true")) {// 工艺路线是否存在
					routeExistNum++;
					isRouteExist = true;
				}
				if (isExist) {
					if (isRouteExist) {
						// 如果装配件存在，并且没有任何错误，就需要对工艺路线进行部门从新定义的工作处理了，前提条件是工序号存在.
						isContinue = true;
					} else {
						errorInfo.append(item_number + " 装配件存在，但工艺路线不存在<br>");
					}
				} else {
					errorInfo.append(item_number + " 装配件不存在或已失效<br>");
				}
			}
			// 对有错误的工艺路线进行错误的组装工作
			if (isContinue) {

				StringBuffer departmentErrorInfo = new StringBuffer(item_number + " 装配件已经存在,但");
				int operationNum = 0;
				List<RouteLineEntity> routeLine = routeInfo_et.getRouteLine();
				for (int k = 0, m = routeLine.size(); k < m; k++) {

					// For every operation line, allStr and allAssAndOperStr always reach listAll
					// and listAllAssAndOper. oldStr and oldAssAndOperStr reach the two old lists
					// only when the sequence number counts as existing.
					StringBuffer allAssAndOperStr = new StringBuffer("");
					StringBuffer oldAssAndOperStr = new StringBuffer("");
					String[] oldStr = new String[6];// 装配件号，工序号，工序描述，部门代码，装配件用量，辅助单位用量
					String[] allStr = new String[6];// 为返回生成xml文件做准备
					allAssAndOperStr.append(item_number).append(",");
					oldAssAndOperStr.append(item_number).append(",");
					oldStr[0] = item_number;
					allStr[0] = item_number;

					RouteLineEntity process_et = routeLine.get(k);
					boolean isDepartmentExist = false;
					boolean isOperationExist = false;
					String departmentValue = "";

					String operation_seq_num = process_et.getOperation_seq_num();

					String seq_num_exist = process_et.getSeq_num_exist();
					// A seq_num_exist of "true", null or empty counts as existing and records the
					// sequence number. Any other value, such as "false", sets oldStr[1] to empty,
					// which later keeps this row out of both old lists.
					if (seq_num_exist != null && seq_num_exist.equals("true")) {
						isOperationExist = true;

						oldStr[1] = operation_seq_num;
						oldAssAndOperStr.append(operation_seq_num);
					} else if (seq_num_exist != null && !seq_num_exist.equals("")) {
						oldStr[1] = "";// 不存在的工序号不做记录
					} else {
						// 没有采集到值的元素视为已存在
						isOperationExist = true;
						oldStr[1] = operation_seq_num;
						oldAssAndOperStr.append(operation_seq_num);
					}
					allStr[1] = operation_seq_num;
					allAssAndOperStr.append(operation_seq_num);

					String department_code_exist = process_et.getDepartment_code_exist();

					// The department flag follows the same three cases: only a non-empty value
					// other than "true" marks it missing. In that case the ERP department code
					// goes into the error text.
					if (department_code_exist != null && department_code_exist.equals("true")) {
						isDepartmentExist = true;
					} else if (department_code_exist != null && !department_code_exist.equals("")) {
						departmentValue = process_et.getDepartment_code_erp();
					} else {
						// 没有采集到值的元素视为已存在
						isDepartmentExist = true;
					}

					String department_code = process_et.getDepartment_code_erp();// 用erp里返回的部门代码
					oldStr[3] = department_code;
					allStr[3] = department_code;

					String operation_description = process_et.getOperation_description();
					oldStr[2] = operation_description;
					allStr[2] = operation_description;

					String usage_rate_or_amount = process_et.getUsage_rate_or_amount();
					oldStr[4] = usage_rate_or_amount;
					allStr[4] = usage_rate_or_amount;

					String usage_rate_or_amount_auxiliary = process_et.getUsage_rate_or_amount_auxiliary();
					oldStr[5] = usage_rate_or_amount_auxiliary;
					allStr[5] = usage_rate_or_amount_auxiliary;

					System.out.println("isDepartmentExist"+isDepartmentExist);
					// 组织部门的错误
					if (!isDepartmentExist) {
						// operationNum counts lines whose department and sequence number both
						// exist. It decides the final message only when no department is missing.
						departmentErrorInfo.append(departmentValue + ",");
					} else {// 错误与不需都需要在all和oldStr里存在，所以它的else层次应该为对错误都没有出现的情况
						if(isOperationExist){
							operationNum++;
						}
					}

					listAllAssAndOper.add(allAssAndOperStr.toString());
					StringBuffer allStrBuf = new StringBuffer("");
					// Joins the six fields with commas and no trailing comma, e.g.
					// "A,10,Cut,D1,2,1". A null field appears as the text "null", because
					// StringBuffer.append writes null that way.
					for (int m2 = 0; m2 < 6; m2++) {
						if (m2 == 5) {
							allStrBuf.append(allStr[m2]);
							break;
						}

						allStrBuf.append(allStr[m2]).append(",");
					}

					listAll.add(allStrBuf.toString());
					System.out.println(allStrBuf.toString());
					System.out.println(oldStr[0]);
					System.out.println(oldAssAndOperStr.toString());
					// An empty oldStr[1] marks a sequence number flagged as not existing, so that
					// row is left out of both old lists. A fresh oldStr array is made on each
					// iteration, so the array added here is not reused.
					if (!oldStr[1].equals("")) {
						listOld.add(oldStr);
						listOldAssAndOper.add(oldAssAndOperStr.toString());
					}
				}

				if (!departmentErrorInfo.toString().endsWith(",但")) {
					String errorInfoStr = departmentErrorInfo.toString();
					departmentErrorInfo = departmentErrorInfo.replace(errorInfoStr.length() - 1, errorInfoStr.length(), "");
					departmentErrorInfo.append(" 部门不存在<br>");
					errorInfo.append(departmentErrorInfo.toString());
				}else{
					// With no department missing, a route where no line has both department and
					// sequence number existing gets this message. A route with no lines at all
					// gets it too, since operationNum stays 0.
					if(operationNum == 0){
						errorInfo.append(item_number + " 装配件和部门已经存在,但工序号都不存在<br>");
					}
				}

			}

		}
	}

	/**
	 * 检查工艺路线的校验结果，返回错误信息
	 */
	public static String loadChgElements(List<RouteCheckResult> list) {

		// Checks the routes without collecting rows. Unlike the six-argument overload, only the
		// exact string "true" marks a sequence number or department as existing, so null or empty
		// flags count as missing. The department named in the error is department_code, not the
		// ERP code, and route_exist is compared null-safely.
		int listSize = list.size();
		if (0 == listSize) {
			return "";
		}
		StringBuffer errorInfo = new StringBuffer("");

		for (int i = 0, n = listSize; i < n; i++) {
			RouteCheckResult routeCheckResult = list.get(i);
			Map<String, Class> classMap = new HashMap<String, Class>();
			classMap.put("RouteLine", RouteLineEntity.class);
			// 经json转换为bean，使RouteLine中的元素成为RouteLineEntity
			RouteCheckResult r = (RouteCheckResult) JSONObject.toBean(JSONObject.fromObject(routeCheckResult),
					RouteCheckResult.class, classMap);

			String item_number_et = null;
			List<RouteLineEntity> processes_et = null;
			item_number_et = r.getAssembly_item();
			processes_et = r.getRouteLine();
			boolean isContinue = false;
			String item_number = "";
			if (item_number_et != null && item_number_et.length() > 0) {
				item_number = item_number_et;
				boolean isExist = false;
				boolean isRouteExist = false;
				if (r.getAssembly_item_exist().equals("true")) {
					isExist = true;
				}
				if ("true".equals(r.getRoute_exist())) {
					isRouteExist = true;
				}
				if (isExist) {
					if (isRouteExist) {
						// 如果装配件存在，并且没有任何错误，就需要对工艺路线进行部门从新定义的工作处理了，前提条件是工序号存在.
						isContinue = true;
					} else {
						errorInfo.append(item_number + " 装配件存在，但工艺路线不存在<br>");
					}
				} else {
					errorInfo.append(item_number + " 装配件不存在或已失效<br>");
				}
			}
			// A null route line list after conversion skips the department check and adds no
			// message for that item.
			if (isContinue && processes_et != null) {
				// 对有错误的工艺路线进行错误的组装工作
				StringBuffer departmentErrorInfo = new StringBuffer(item_number + " 装配件已经存在,但");
				int operationNum = 0;
				for (int k = 0, m = processes_et.size(); k < m; k++) {

					RouteLineEntity process_et = processes_et.get(k);

					boolean isDepartmentExist = false;
					boolean isOperationExist = false;
					String departmentValue = process_et.getDepartment_code();
					if ("true".equals(process_et.getSeq_num_exist())) {
						isOperationExist = true;
					}
					if ("true".equals(process_et.getDepartment_code_exist())) {
						isDepartmentExist = true;
					}

					if (!isDepartmentExist) {
						departmentErrorInfo.append(departmentValue + ",");
					} else {// 错误与不需都需要在all和oldStr里存在，所以它的else层次应该为对错误都没有出现的情况
						if(isOperationExist){
							operationNum++;
						}
					}
				}

				// Uses the same trailing-comma trimming as the other overload. Example: with only
				// D3 missing, the text becomes "A 装配件已经存在,但D3 部门不存在<br>".
				if (!departmentErrorInfo.toString().endsWith(",但")) {
					String errorInfoStr = departmentErrorInfo.toString();
					departmentErrorInfo = departmentErrorInfo.replace(errorInfoStr.length() - 1, errorInfoStr.length(), "");
					departmentErrorInfo.append(" 部门不存在<br>");
					errorInfo.append(departmentErrorInfo.toString());
				}else{
					if(operationNum == 0){
						errorInfo.append(item_number + " 装配件和部门已经存在,但工序号都不存在<br>");
					}
				}

			}

		}
		return errorInfo.toString();
	}
}
