/* Stand-in for the host program's TCComponentForm (Teamcenter rich client): a form whose properties live in the model. */
package com.teamcenter.rac.kernel;

public class TCComponentForm extends TCComponent {
	public TCComponentForm(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
