/*
 * Stand-in for the host program's TCComponentTask (Teamcenter rich client): a workflow task of the
 * model. Its state is the property "task_state"; the handlers of an action are the objects of the
 * relation "action_handlers_<action>" (their object_name is the handler name).
 */
package com.teamcenter.rac.kernel;

import java.util.List;

public class TCComponentTask extends TCComponent {
	public TCComponentTask(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCTaskState getState() throws TCException {
		return TCTaskState.of(getProperty("task_state"));
	}

	public void setState(TCTaskState state) {
		props.put("task_state", state.toString());
	}

	public TCComponentActionHandler[] getActionHandlers(byte action) throws TCException {
		List<TCComponent> list = related("action_handlers_" + action);
		TCComponentActionHandler[] handlers = new TCComponentActionHandler[list.size()];
		for (int i = 0; i < handlers.length; i++) {
			handlers[i] = new TCComponentActionHandler(list.get(i).getProperty("object_name"));
		}
		return handlers;
	}
}
