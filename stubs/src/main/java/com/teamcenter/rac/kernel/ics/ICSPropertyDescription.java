/* Stand-in for the host program's ICSPropertyDescription (Teamcenter rich client): one attribute of a classification class. */
package com.teamcenter.rac.kernel.ics;

public class ICSPropertyDescription {
	private final int id;
	private final String name;
	private final String unit;
	private final boolean mandatory;
	private final ICSFormat format;

	public ICSPropertyDescription(int id, String name, String unit, boolean mandatory, ICSFormat format) {
		this.id = id;
		this.name = name;
		this.unit = unit;
		this.mandatory = mandatory;
		this.format = format;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public ICSFormat getFormat() {
		return format;
	}
}
