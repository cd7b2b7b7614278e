/* Stand-in for the host program's TCComponentBOMWindowType (Teamcenter rich client): makes BOM windows. */
package com.teamcenter.rac.kernel;

public class TCComponentBOMWindowType extends TCComponentType {
	public TCComponentBOMWindowType(TCSession session) {
		super(session, "BOMWindow");
	}

	public TCComponentBOMWindow create(Object revisionRule) throws TCException {
		return new TCComponentBOMWindow(session);
	}
}
