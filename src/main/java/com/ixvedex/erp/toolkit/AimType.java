package com.ixvedex.erp.toolkit;

/**********************************************************
 * the enum for different business operation type.
 *
 **********************************************************/
public enum AimType {
	/**
	 * Constant names are lowercase and match their text form exactly.
	 */
	add,      //新建操作
	chg    //变更
}
