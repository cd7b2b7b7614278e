/*
 * Groups compared BOM lines under the parent assembly item code. The setter stores the list
 * reference it is given, and the list stays null until setBOMLine is called.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import java.util.List;

public class CompareResult {
	private String assembly_item; // 父节点物料代码
	private List<CompareLine> BOMLine;

	public String getAssembly_item() {
		return assembly_item;
	}

	public void setAssembly_item(String assembly_item) {
		this.assembly_item = assembly_item;
	}

	public List<CompareLine> getBOMLine() {
		return BOMLine;
	}

	public void setBOMLine(List<CompareLine> BOMLine) {
		this.BOMLine = BOMLine;
	}

}
