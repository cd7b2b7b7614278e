/*
 * Stand-in for the licence date check of the classification library (cn.com.origin). There is no
 * licence here, so the check always answers expired (non-zero); nothing may bypass it.
 */
package cn.com.origin.autocodemanager.common.operations;

public class TreeAndListCodeOperation {
	/** 0 = licence valid; anything else = expired. */
	public int isDateExpire() {
		return 1;
	}
}
