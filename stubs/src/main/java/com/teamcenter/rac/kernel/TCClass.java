/* Stand-in for the host program's TCClass (Teamcenter rich client): a type with the parent type named in teamcenter.json "types". */
package com.teamcenter.rac.kernel;

public class TCClass {
	private final TCSession session;
	private final String name;

	TCClass(TCSession session, String name) {
		this.session = session;
		this.name = name;
	}

	public TCClass getSuperClass() {
		String parent = session.parentType(name);
		return parent == null ? null : new TCClass(session, parent);
	}

	@Override
	public String toString() {
		return name;
	}
}
