package com.ixvedex.erp.toolkit;

/**********************************************************
 * the enum for different file type for export.
 *
 **********************************************************/
public enum FileType {
	/**
	 * Lowercase names match the fileType text read from result files.
	 */
	item,
	route,
	bom,
	inprocess
}
