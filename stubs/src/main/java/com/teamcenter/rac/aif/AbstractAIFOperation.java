/* Stand-in for the host program's AbstractAIFOperation (Teamcenter rich client): work the session runs on a worker thread. */
package com.teamcenter.rac.aif;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAIFOperation {
	private final List<InterfaceAIFOperationListener> listeners = new ArrayList<>();
	private final String name;

	public AbstractAIFOperation() {
		this("");
	}

	public AbstractAIFOperation(String name) {
		this.name = name;
	}

	public abstract void executeOperation() throws Exception;

	public void addOperationListener(InterfaceAIFOperationListener listener) {
		listeners.add(listener);
	}

	public String getName() {
		return name;
	}

	/** Runs the operation between its listeners' start and end calls, as the session's queue does. */
	public void run() throws Exception {
		for (InterfaceAIFOperationListener l : listeners) {
			l.startOperation(name);
		}
		try {
			executeOperation();
		} finally {
			for (InterfaceAIFOperationListener l : listeners) {
				l.endOperation();
			}
		}
	}
}
