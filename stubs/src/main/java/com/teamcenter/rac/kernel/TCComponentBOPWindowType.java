/* Stand-in for the host program's TCComponentBOPWindowType (Teamcenter rich client): makes windows that show a process revision's structure as lines. */
package com.teamcenter.rac.kernel;

public class TCComponentBOPWindowType extends TCComponentType {
	public TCComponentBOPWindowType(TCSession session) {
		super(session, "BOPWindow");
	}

	public TCComponentBOMWindow create(Object revisionRule) throws TCException {
		return new TCComponentBOMWindow(session);
	}
}
