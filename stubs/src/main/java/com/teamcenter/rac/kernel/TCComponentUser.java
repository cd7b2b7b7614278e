/* Stand-in for the host program's TCComponentUser (Teamcenter rich client): a user of the model (user_id, is_member_of_dba). */
package com.teamcenter.rac.kernel;

public class TCComponentUser extends TCComponent {
	public TCComponentUser(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
