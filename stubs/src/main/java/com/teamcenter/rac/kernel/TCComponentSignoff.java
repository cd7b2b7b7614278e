/* Stand-in for the host program's TCComponentSignoff (Teamcenter rich client), an object of the in-memory model. */
package com.teamcenter.rac.kernel;

public class TCComponentSignoff extends TCComponent {
	public TCComponentSignoff(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
