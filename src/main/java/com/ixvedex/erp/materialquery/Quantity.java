/*
 * Bean for one subinventory and its stock quantity, both held as strings; json-lib fills it by
 * property name from an organization's array in the stock response.
 */
package com.ixvedex.erp.materialquery;

public class Quantity {
	private String subInv;// 子库
	private String qty;// 库存数量

	public Quantity() {
		super();
	}

	
	public String getSubInv() {
		return subInv;
	}


	public void setSubInv(String subInv) {
		this.subInv = subInv;
	}


	public String getQty() {
		return qty;
	}


	public void setQty(String qty) {
		this.qty = qty;
	}


	@Override
	public String toString() {
		return "Quantity [subInv=" + subInv + ", qty=" + qty + "]";
	}
	
	
	
	
}
