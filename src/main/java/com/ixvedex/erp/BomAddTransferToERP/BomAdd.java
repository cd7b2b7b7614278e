/*
 * Bean for one assembly sent on BOM import or change; BomChgTransferDialog.getEntries fills it
 * from the table rows, and the check request sends the list under the key BOM.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import java.util.List;
import java.util.Map;

/**
 * 导入ERP时发送的一个装配件：装配件编码、版本和子件行（item, operation_seq_num, quantity）
 */
public class BomAdd {
	private String assembly_item;//装配件编码
	private String version;//版本
	/**
	 * Each map is one child row with keys item, operation_seq_num and quantity, and the values are
	 * the table's strings.
	 */
	private List<Map<String, Object>> BOMLine;

	public String getAssembly_item() {
		return assembly_item;
	}

	public void setAssembly_item(String assembly_item) {
		this.assembly_item = assembly_item;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<Map<String, Object>> getBOMLine() {
		return BOMLine;
	}

	public void setBOMLine(List<Map<String, Object>> BOMLine) {
		this.BOMLine = BOMLine;
	}
}
