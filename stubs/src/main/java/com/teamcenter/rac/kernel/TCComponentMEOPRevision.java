/* Stand-in for the host program's TCComponentMEOPRevision (Teamcenter rich client), an object of the in-memory model. */
package com.teamcenter.rac.kernel;

public class TCComponentMEOPRevision extends TCComponentItemRevision {
	public TCComponentMEOPRevision(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
