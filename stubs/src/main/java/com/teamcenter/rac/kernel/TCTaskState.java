/* Stand-in for the host program's TCTaskState (Teamcenter rich client): the states a workflow task of the model can be in. */
package com.teamcenter.rac.kernel;

public final class TCTaskState {
	public static final TCTaskState UNASSIGNED = new TCTaskState("unassigned");
	public static final TCTaskState PENDING = new TCTaskState("pending");
	public static final TCTaskState STARTED = new TCTaskState("started");
	public static final TCTaskState COMPLETED = new TCTaskState("completed");
	public static final TCTaskState FAILED = new TCTaskState("failed");
	private static final TCTaskState[] ALL = { UNASSIGNED, PENDING, STARTED, COMPLETED, FAILED };
	private final String name;

	private TCTaskState(String name) {
		this.name = name;
	}

	static TCTaskState of(String name) {
		for (TCTaskState s : ALL) {
			if (s.name.equals(name)) {
				return s;
			}
		}
		return UNASSIGNED;
	}

	@Override
	public String toString() {
		return name;
	}
}
