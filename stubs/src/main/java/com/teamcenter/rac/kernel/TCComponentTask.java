/* Stand-in for the host program's TCComponentTask (Teamcenter rich client), an object of the in-memory model. */
package com.teamcenter.rac.kernel;

public class TCComponentTask extends TCComponent {
	public TCComponentTask(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
