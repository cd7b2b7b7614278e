/* Stand-in for the host program's AIFUtility (Teamcenter rich client): hands out the application the Host launcher set. */
package com.teamcenter.rac.aifrcp;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;

public class AIFUtility {
	private static AbstractAIFUIApplication current;

	public static AbstractAIFUIApplication getCurrentApplication() {
		return current;
	}

	public static void setCurrentApplication(AbstractAIFUIApplication application) {
		current = application;
	}
}
