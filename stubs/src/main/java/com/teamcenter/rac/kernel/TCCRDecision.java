/* Stand-in for the host program's TCCRDecision (Teamcenter rich client): a sign-off decision, known by its text. */
package com.teamcenter.rac.kernel;

public class TCCRDecision {
	private final String text;

	public TCCRDecision(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
