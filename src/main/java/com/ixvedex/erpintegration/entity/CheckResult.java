/*
 * Holds the check result for one item and its unit of measure: whether the item exists in each of
 * four named targets, whether the unit exists, and whether the item may be imported.
 */
package com.ixvedex.erpintegration.entity;

/**
 * No toString is overridden, so printing an instance shows the class name and hash code rather
 * than its fields.
 */
public class CheckResult {
	private String item;
	private String uom;
	/**
	 * These flags use the Boolean wrapper rather than the primitive, so each stays null until set,
	 * and unboxing an unset flag into a boolean throws NullPointerException.
	 */
	private Boolean existInNHL;
	private Boolean existInNSC;
	private Boolean existInNBJ;
	private Boolean existInNSJ;
	private Boolean uomExist;
	private Boolean canImport;
	
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public String getUom() {
		return uom;
	}
	public void setUom(String uom) {
		this.uom = uom;
	}
	public Boolean getExistInNHL() {
		return existInNHL;
	}
	public void setExistInNHL(Boolean existInNHL) {
		this.existInNHL = existInNHL;
	}
	public Boolean getExistInNSC() {
		return existInNSC;
	}
	public void setExistInNSC(Boolean existInNSC) {
		this.existInNSC = existInNSC;
	}
	public Boolean getExistInNBJ() {
		return existInNBJ;
	}
	public void setExistInNBJ(Boolean existInNBJ) {
		this.existInNBJ = existInNBJ;
	}
	public Boolean getExistInNSJ() {
		return existInNSJ;
	}
	public void setExistInNSJ(Boolean existInNSJ) {
		this.existInNSJ = existInNSJ;
	}
	public Boolean getUomExist() {
		return uomExist;
	}
	public void setUomExist(Boolean uomExist) {
		this.uomExist = uomExist;
	}
	public Boolean getCanImport() {
		return canImport;
	}
	public void setCanImport(Boolean canImport) {
		this.canImport = canImport;
	}
	
}
