/* Stand-in for the host program's InterfaceAIFOperationListener (Teamcenter rich client). */
package com.teamcenter.rac.aif;

public interface InterfaceAIFOperationListener {
	void startOperation(String name);

	void endOperation();
}
