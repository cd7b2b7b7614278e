/* Stand-in for the host program's TCComponentCfgAttachmentLine (Teamcenter rich client): an attachment line of a structure; its underlying component is itself. */
package com.teamcenter.rac.kernel;

public class TCComponentCfgAttachmentLine extends TCComponent {
	public TCComponentCfgAttachmentLine(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
