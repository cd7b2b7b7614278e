/*
 * Bean for one assembly in the new-BOM check request: the assembly code plus child rows, with no
 * version and no quantity.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import java.util.List;
import java.util.Map;

/**
 * 新增BOM验证时发送的一个装配件：装配件编码和子件行（item, operation_seq_num）
 */
public class BomAddEntry {
	private String assembly_item;//装配件编码
	/**
	 * Each map has the keys item and operation_seq_num, with String values instead of BomAdd's
	 * Object values.
	 */
	private List<Map<String, String>> BOMLine;

	public String getAssembly_item() {
		return assembly_item;
	}

	public void setAssembly_item(String assembly_item) {
		this.assembly_item = assembly_item;
	}

	public List<Map<String, String>> getBOMLine() {
		return BOMLine;
	}

	public void setBOMLine(List<Map<String, String>> BOMLine) {
		this.BOMLine = BOMLine;
	}
}
