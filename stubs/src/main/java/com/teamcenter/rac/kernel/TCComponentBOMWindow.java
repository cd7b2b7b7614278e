/* Stand-in for the host program's TCComponentBOMWindow (Teamcenter rich client): shows a revision's structure as BOM lines. */
package com.teamcenter.rac.kernel;

public class TCComponentBOMWindow extends TCComponent {
	private TCComponentBOMLine top;

	public TCComponentBOMWindow(TCSession session) {
		super(session, "window:" + System.identityHashCode(new Object()), "BOMWindow");
	}

	public TCComponentBOMLine setWindowTopLine(TCComponentItem item, TCComponentItemRevision revision, Object view, Object rule) throws TCException {
		top = new TCComponentBOMLine(this, null, revision != null ? revision : item.getLatestItemRevision(), null);
		return top;
	}

	public TCComponentBOMLine getTopBOMLine() {
		return top;
	}

	public void close() throws TCException {
		top = null;
	}
}
