package com.ixvedex.erp.toolkit;

/**********************************************************
 * the enum for different action type.
 *
 **********************************************************/
public enum ActionType {
	/**
	 * Constants are lowercase, so name() and valueOf() work with the lowercase text.
	 */
	query,      //查询操作
	validate,    //校验
	transfer,    //传输  
	compare     //比较 
}
