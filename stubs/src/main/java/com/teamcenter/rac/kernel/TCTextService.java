/* Stand-in for the host program's text service (Teamcenter rich client): localised texts from teamcenter.json "texts". */
package com.teamcenter.rac.kernel;

import java.util.Map;

public class TCTextService {
	private final Map<String, String> texts;

	TCTextService(Map<String, String> texts) {
		this.texts = texts;
	}

	public String getTextValue(String key) throws TCException {
		return texts.getOrDefault(key, key);
	}
}
