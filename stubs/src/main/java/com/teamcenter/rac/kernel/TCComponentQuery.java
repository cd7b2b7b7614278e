/* Stand-in for the host program's TCComponentQuery (Teamcenter rich client): a saved query of teamcenter.json "queries". */
package com.teamcenter.rac.kernel;

public class TCComponentQuery extends TCComponent {
	public TCComponentQuery(TCSession session, String queryName) {
		super(session, "query:" + queryName, "ImanQuery");
	}

	public TCComponent[] execute(String[] keys, String[] values) throws TCException {
		return session.search(uid.substring("query:".length()), keys, values);
	}
}
