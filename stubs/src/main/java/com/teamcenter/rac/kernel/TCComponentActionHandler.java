/* Stand-in for the host program's TCComponentActionHandler (Teamcenter rich client): a handler attached to a task action, known by name. */
package com.teamcenter.rac.kernel;

public class TCComponentActionHandler {
	private final String name;

	public TCComponentActionHandler(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
