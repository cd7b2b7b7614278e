/* Stand-in for the host program's ICSFormat (Teamcenter rich client): an attribute's field size, or its list of values. */
package com.teamcenter.rac.kernel.ics;

public class ICSFormat {
	private final int size;
	private final String[] lov;

	/** lov is null for a free-text attribute. */
	public ICSFormat(int size, String[] lov) {
		this.size = size;
		this.lov = lov;
	}

	public int getSize() {
		return size;
	}

	public boolean isList() {
		return lov != null;
	}

	public KeyLov getKeyLov() {
		return new KeyLov();
	}

	public class KeyLov {
		public String[] getKeyValues() {
			return lov.clone();
		}
	}
}
