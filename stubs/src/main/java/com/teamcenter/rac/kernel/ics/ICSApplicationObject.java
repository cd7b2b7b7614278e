/* Stand-in for the host program's ICSApplicationObject (Teamcenter rich client): shows the view of one classification class at a time. */
package com.teamcenter.rac.kernel.ics;

import java.util.Map;

import com.teamcenter.rac.kernel.TCException;

public class ICSApplicationObject {
	private final Map<String, ICSView> views;
	private ICSView view;

	/** views: the class views by class id (groups have none). */
	public ICSApplicationObject(Map<String, ICSView> views) {
		this.views = views;
	}

	/** Shows the class's view; for a group or an unknown id there is no view (null). */
	public void setView(String viewName, String classId) throws TCException {
		view = views.get(classId);
	}

	public ICSView getView() {
		return view;
	}
}
