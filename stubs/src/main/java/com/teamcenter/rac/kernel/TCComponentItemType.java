/* Stand-in for the host program's TCComponentItemType (Teamcenter rich client): the type object of an item type. */
package com.teamcenter.rac.kernel;

public class TCComponentItemType extends TCComponentType {
	public TCComponentItemType(TCSession session, String typeName) {
		super(session, typeName);
	}
}
