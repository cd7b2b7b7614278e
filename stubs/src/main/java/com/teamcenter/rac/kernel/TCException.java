/* Stand-in for the host program's TCException (Teamcenter rich client). */
package com.teamcenter.rac.kernel;

public class TCException extends Exception {
	public TCException(String message) {
		super(message);
	}
}
