/*
 * Bean for one assembly's BOM check answer from the ERP. BomAddImportXMLReader converts each
 * received entry into it through json-lib, so the property names must match the JSON keys, and
 * each flag is a string compared with "true" or "false" rather than a boolean.
 */
package com.ixvedex.erp.BomAddTransferToERP;

import java.util.List;

/**
 * ERP对一个装配件的BOM验证结果，标志都以字符串"true"/"false"保存
 */
public class AssemblyResult {
	private String assembly_item;//装配件编码
	private String assembly_item_exist;//装配件是否存在
	private String locator_integrity;//库位是否完整
	private String bom_exist;//BOM是否已经存在
	private String route_exist;//是否有工艺路线
	/**
	 * When this is "true", BomAddImportXMLReader puts the assembly into canSendErpMap.
	 */
	private String canBOMImport;//能否导入
	/**
	 * Child line results, built as ItemResult objects through the classMap that
	 * BomAddImportXMLReader passes to JSONObject.toBean.
	 */
	private List<ItemResult> BOMLine;

	public String getAssembly_item() {
		return assembly_item;
	}

	public void setAssembly_item(String assembly_item) {
		this.assembly_item = assembly_item;
	}

	public String getAssembly_item_exist() {
		return assembly_item_exist;
	}

	public void setAssembly_item_exist(String assembly_item_exist) {
		this.assembly_item_exist = assembly_item_exist;
	}

	public String getLocator_integrity() {
		return locator_integrity;
	}

	public void setLocator_integrity(String locator_integrity) {
		this.locator_integrity = locator_integrity;
	}

	public String getBom_exist() {
		return bom_exist;
	}

	public void setBom_exist(String bom_exist) {
		this.bom_exist = bom_exist;
	}

	public String getRoute_exist() {
		return route_exist;
	}

	public void setRoute_exist(String route_exist) {
		this.route_exist = route_exist;
	}

	public String getCanBOMImport() {
		return canBOMImport;
	}

	public void setCanBOMImport(String canBOMImport) {
		this.canBOMImport = canBOMImport;
	}

	public List<ItemResult> getBOMLine() {
		return BOMLine;
	}

	public void setBOMLine(List<ItemResult> BOMLine) {
		this.BOMLine = BOMLine;
	}
}
