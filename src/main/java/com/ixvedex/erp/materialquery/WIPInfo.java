/*
 * Bean for one work-in-process record, with every value held as a string; json-lib builds it from
 * each element of an item's WIP array, and InProcessReadXMLStr copies its nine values into columns
 * 2 to 10 of a table row in field order.
 */
package com.ixvedex.erp.materialquery;

public class WIPInfo {

	/**
	 * json-lib matches JSON keys to property names, so each key must be spelled exactly as the
	 * property, wip_entyty_name included; renaming a field and its accessors changes the key it
	 * reads.
	 */
	private String wip_entyty_name;// 制造单

	private String creation_date;// 创建日期

	private String class_code;// 装配类型

	private String start_quantity;// 批量

	private String quantity_completed;// 已完成数量

	private String quantity_scrapped;// 已报废数量

	/**
	 * These three fill columns 8, 9 and 10 of the WIP table row.
	 */
	private String assemblyNum;// 子件数
	
	private String itemcount; // 子件需求数
    
    private String itemquantity;// 子件已发数量
    
	public String getWip_entyty_name() {
		return wip_entyty_name;
	}

	public void setWip_entyty_name(String wip_entyty_name) {
		this.wip_entyty_name = wip_entyty_name;
	}

	public String getCreation_date() {
		return creation_date;
	}

	public void setCreation_date(String creation_date) {
		this.creation_date = creation_date;
	}

	public String getClass_code() {
		return class_code;
	}

	public void setClass_code(String class_code) {
		this.class_code = class_code;
	}

	public String getStart_quantity() {
		return start_quantity;
	}

	public void setStart_quantity(String start_quantity) {
		this.start_quantity = start_quantity;
	}

	public String getQuantity_completed() {
		return quantity_completed;
	}

	public void setQuantity_completed(String quantity_completed) {
		this.quantity_completed = quantity_completed;
	}

	public String getQuantity_scrapped() {
		return quantity_scrapped;
	}

	public void setQuantity_scrapped(String quantity_scrapped) {
		this.quantity_scrapped = quantity_scrapped;
	}

	public String getAssemblyNum() {
		return assemblyNum;
	}

	public void setAssemblyNum(String assemblyNum) {
		this.assemblyNum = assemblyNum;
	}
	
	public String getItemcount() {
		return itemcount;
	}

	public void setItemcount(String itemcount) {
		this.itemcount = itemcount;
	}

	public String getItemquantity() {
		return itemquantity;
	}

	public void setItemquantity(String itemquantity) {
		this.itemquantity = itemquantity;
	}

	/**
	 * Lists all nine fields, in declaration order, for logging.
	 */
	@Override
	public String toString() {
		return "WIPInfo [wip_entyty_name=" + wip_entyty_name + ", creation_date=" + creation_date + ", class_code="
									+ class_code + ", start_quantity=" + start_quantity + ", quantity_completed=" + quantity_completed + ", quantity_scrapped="
									+ quantity_scrapped + ", assemblyNum=" + assemblyNum + ", itemcount=" + itemcount
									+ ", itemquantity=" + itemquantity + "]";
	}

	
}
