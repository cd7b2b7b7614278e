/*
 * Plain data holder for one item's validation results, each kept as a String field with a getter
 * and a setter.
 */
package com.ixvedex.erp.BomAddTransferToERP;

public class ItemResult {
	
	private String item;//物料号
	
	private String operation_seq_num;//参考工序号
	
	/**
	 * The check fields are Strings, not booleans, so they hold whatever text a caller sets;
	 * nothing in this class checks it.
	 */
	private String item_exist;//物料号是否存在
	
	private String item_valid;//物料是否有效
	
	private String locator_integrity;//库位是否完整
	
	private String operation_seq_num_exist_in_route;//工序号是否存在于route中

	

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getOperation_seq_num() {
		return operation_seq_num;
	}

	public void setOperation_seq_num(String operation_seq_num) {
		this.operation_seq_num = operation_seq_num;
	}

	public String getItem_exist() {
		return item_exist;
	}

	public void setItem_exist(String item_exist) {
		this.item_exist = item_exist;
	}

	public String getItem_valid() {
		return item_valid;
	}

	public void setItem_valid(String item_valid) {
		this.item_valid = item_valid;
	}

	public String getLocator_integrity() {
		return locator_integrity;
	}

	public void setLocator_integrity(String locator_integrity) {
		this.locator_integrity = locator_integrity;
	}

	public String getOperation_seq_num_exist_in_route() {
		return operation_seq_num_exist_in_route;
	}

	public void setOperation_seq_num_exist_in_route(
			String operation_seq_num_exist_in_route) {
		this.operation_seq_num_exist_in_route = operation_seq_num_exist_in_route;
	}
	
	
}
