/* Stand-in for the host program's TCComponentFolder (Teamcenter rich client): a folder whose "contents" live in the model. */
package com.teamcenter.rac.kernel;

public class TCComponentFolder extends TCComponent {
	public TCComponentFolder(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public void add(String relation, TCComponent component) throws TCException {
		addRelated(relation, component);
	}
}
