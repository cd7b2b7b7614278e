/* Stand-in for the host program's TCPreferenceService (Teamcenter rich client): preferences from teamcenter.json, one value list a name. */
package com.teamcenter.rac.kernel;

import java.util.HashMap;
import java.util.Map;

public class TCPreferenceService {
	private final Map<String, String[]> values = new HashMap<>();

	public String[] getStringArray(int scope, String name) {
		String[] v = values.get(name);
		return v == null ? null : v.clone();
	}

	public String[] getStringArray(int scope, String name, Object defaults) {
		return getStringArray(scope, name);
	}

	public String getString(int scope, String name) {
		String[] v = values.get(name);
		return v == null || v.length == 0 ? null : v[0];
	}

	public String[] getStringValues(String name) {
		return getStringArray(4, name);
	}

	public String getStringValue(String name) {
		return getString(4, name);
	}

	/** The first value of each named preference (null where there is none). */
	public String[] getStrings(int[] scopes, String[] names) {
		String[] v = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			v[i] = getString(scopes[i], names[i]);
		}
		return v;
	}

	public boolean isTrue(int scope, String name) {
		return "true".equalsIgnoreCase(getString(scope, name));
	}

	public void setStringArray(int scope, String name, String[] newValues) {
		if (newValues == null) {
			values.remove(name);
		} else {
			values.put(name, newValues.clone());
		}
	}
}
