/*
 * Holds one department record, with a numeric id, a description and a department code, and a
 * toString labelled "DepRes" for logging.
 */
package com.ixvedex.erpintegration.entity;

public class DepResEntity {
	/**
	 * A primitive int, so an unset id reads as 0 rather than null.
	 */
	private int DEPARTMENT_ID;

	private String DESCRIPTION;

	private String DEPARTMENT_CODE;

	public int getDEPARTMENT_ID() {
		return DEPARTMENT_ID;
	}

	public void setDEPARTMENT_ID(int dEPARTMENT_ID) {
		DEPARTMENT_ID = dEPARTMENT_ID;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getDEPARTMENT_CODE() {
		return DEPARTMENT_CODE;
	}

	public void setDEPARTMENT_CODE(String dEPARTMENT_CODE) {
		DEPARTMENT_CODE = dEPARTMENT_CODE;
	}

	@Override
	public String toString() {
		return "DepRes [DEPARTMENT_ID=" + DEPARTMENT_ID + ", DESCRIPTION=" + DESCRIPTION + ", DEPARTMENT_CODE="
				+ DEPARTMENT_CODE + "]";
	}
		
}
