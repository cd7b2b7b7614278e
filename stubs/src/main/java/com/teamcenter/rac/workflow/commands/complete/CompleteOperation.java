/* Stand-in for the host program's CompleteOperation (Teamcenter rich client): completes tasks of the model, keeping comments and result. */
package com.teamcenter.rac.workflow.commands.complete;

import java.awt.Window;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCTaskState;

public class CompleteOperation extends AbstractAIFOperation {
	private final TCComponentTask[] tasks;
	private final String comments;
	private final String result;
	private String signatureContext;

	public CompleteOperation(Window window, TCComponentTask[] tasks, String comments, String password, String result) {
		super("Complete");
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
			task.setState(TCTaskState.COMPLETED);
			task.setProperty("comments", comments);
			task.setProperty("result", result);
			task.setProperty("signature_context", String.valueOf(signatureContext));
		}
	}
}
