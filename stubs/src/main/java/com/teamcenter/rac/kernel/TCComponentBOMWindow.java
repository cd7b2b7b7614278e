/* Stand-in for the host program's TCComponentBOMWindow (Teamcenter rich client): shows a revision's structure as BOM lines. */
package com.teamcenter.rac.kernel;

public class TCComponentBOMWindow extends TCComponent {
	public TCComponentBOMWindow(TCSession session) {
		super(session, "window:" + System.identityHashCode(new Object()), "BOMWindow");
	}

	public TCComponentBOMLine setWindowTopLine(TCComponentItem item, TCComponentItemRevision revision, Object view, Object rule) throws TCException {
		return new TCComponentBOMLine(this, null, revision != null ? revision : item.getLatestItemRevision(), null);
	}

	/** The window's lines are not kept by the window, so closing it frees nothing here. */
	public void close() throws TCException {
	}
}
