/* Stand-in for the host program's InterfaceAIFComponent (Teamcenter rich client): an object the user can select. */
package com.teamcenter.rac.aif.kernel;

public interface InterfaceAIFComponent {
	String getProperty(String name) throws Exception;

	String getType();
}
