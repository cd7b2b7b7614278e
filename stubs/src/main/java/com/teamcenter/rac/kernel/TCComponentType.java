/* Stand-in for the host program's TCComponentType (Teamcenter rich client): the type object named by a type name. */
package com.teamcenter.rac.kernel;

public class TCComponentType extends TCComponent {
	public TCComponentType(TCSession session, String typeName) {
		super(session, "type:" + typeName, typeName);
	}

	@Override
	public String toString() {
		return type;
	}
}
