/*
 * Holds one compared BOM child line: its item code, manufacturing line number, quantity, and a
 * difference code with its description.
 */
package com.ixvedex.erp.BomChgTransferToERP;

/**
 * Every value is stored exactly as given. Quantity stays text, so nothing here parses or checks
 * it.
 */
public class CompareLine {

	private String item; // 物料代码
	private String operation_seq_num; // 制造行号
	private String quantity; // 用量
	private String lineState; // 差异编码
	private String stateDesc; // 差异描述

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

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getLineState() {
		return lineState;
	}

	public void setLineState(String lineState) {
		this.lineState = lineState;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

}
