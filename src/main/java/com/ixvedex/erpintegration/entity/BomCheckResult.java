/*
 * Holds the BOM check result for one assembly item: whether the item, its BOM and its route exist,
 * whether its locator is complete, whether the BOM may be imported, and the list of per-line
 * results. The flags are kept as strings, so their meaning depends on what the code that fills
 * them writes.
 */
package com.ixvedex.erpintegration.entity;

import java.util.List;

public class BomCheckResult {
	private String assembly_item;
	private String assembly_item_exist;
	private String locator_integrity;
	private String bom_exist;
	private String route_exist;	
	private String canBOMImport;
	/**
	 * Stored by reference: setBOMLine keeps the caller's list object, so later changes to that
	 * list show through the getter. The field is null until set.
	 */
	private List<BOMLineEntity> BOMLine;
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
	public List<BOMLineEntity> getBOMLine() {
		return BOMLine;
	}
	public void setBOMLine(List<BOMLineEntity> BOMline) {
		this.BOMLine = BOMline;
	}
	public String getCanBOMImport() {
		return canBOMImport;
	}
	public void setCanBOMImport(String canBOMImport) {
		this.canBOMImport = canBOMImport;
	}
	
	/**
	 * Printing the list calls toString on each BOMLineEntity, so one call logs the whole check,
	 * every line included.
	 */
	@Override
	public String toString() {
		return "BomCheckResult [assembly_item=" + assembly_item + ", assembly_item_exist=" + assembly_item_exist
				+ ", locator_integrity=" + locator_integrity + ", bom_exist=" + bom_exist + ", route_exist="
				+ route_exist + ", canBOMImport=" + canBOMImport + ", BOMLine=" + BOMLine + "]";
	}
	
}
