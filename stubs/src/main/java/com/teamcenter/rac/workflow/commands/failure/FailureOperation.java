/* Stand-in for the host program's FailureOperation (Teamcenter rich client): fails tasks of the model, keeping comments and result. */
package com.teamcenter.rac.workflow.commands.failure;

import java.awt.Window;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCTaskState;

public class FailureOperation extends AbstractAIFOperation {
	private final TCComponentTask[] tasks;
	private final String comments;
	private final String result;
	private String signatureContext;

	public FailureOperation(Window window, TCComponentTask[] tasks, String comments, String password, String result) {
		super("Failure");
		this.tasks = tasks;
		this.comments = comments;
		this.result = result;
	}

	public void setDigitalSignatureContext(String context) {
		signatureContext = context;
	}

	@Override
	public void executeOperation() throws Exception {
		for (TCComponentTask task : tasks) {
			task.setState(TCTaskState.FAILED);
			task.setProperty("comments", comments);
			task.setProperty("result", result);
			task.setProperty("signature_context", String.valueOf(signatureContext));
		}
	}
}
