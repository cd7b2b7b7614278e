/* Stand-in for the host program's TCComponentQueryType (Teamcenter rich client): finds a saved query by name. */
package com.teamcenter.rac.kernel;

public class TCComponentQueryType extends TCComponentType {
	public TCComponentQueryType(TCSession session) {
		super(session, "ImanQuery");
	}

	public TCComponent find(String queryName) {
		return new TCComponentQuery(session, queryName);
	}
}
