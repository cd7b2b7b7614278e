/* Stand-in for the host program's SignoffDecisionOperation (Teamcenter rich client): records a sign-off decision in the model. */
package com.teamcenter.rac.workflow.commands.newperformsignoff;

import com.teamcenter.rac.aif.AbstractAIFOperation;
import com.teamcenter.rac.kernel.TCCRDecision;
import com.teamcenter.rac.kernel.TCComponentSignoff;
import com.teamcenter.rac.kernel.TCComponentTask;
import com.teamcenter.rac.kernel.TCSession;

public class SignoffDecisionOperation extends AbstractAIFOperation {
	private final TCComponentSignoff signoff;
	private final TCCRDecision decision;
	private final String comments;
	private String signatureContext;

	public SignoffDecisionOperation(TCSession session, DecisionDialog dialog, TCComponentTask task, TCComponentSignoff signoff,
			TCCRDecision decision, String comments, String password) {
		super("SignoffDecision");
		this.signoff = signoff;
		this.decision = decision;
		this.comments = comments;
	}

	public void setDigitalSignatureContext(String context) {
		signatureContext = context;
	}

	@Override
	public void executeOperation() throws Exception {
		signoff.setProperty("decision", decision.toString());
		signoff.setProperty("comments", comments);
		signoff.setProperty("signature_context", String.valueOf(signatureContext));
	}
}
