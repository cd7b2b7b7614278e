/* Stand-in for KCommand of the library cn.net.ixvedex.std: a host command that runs the runnable its subclass sets. */
package cn.net.ixvedex.std.aifrcp;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFCommand;

public class KCommand extends AbstractAIFCommand {
	/** The command id and preference names are not used by this stand-in. */
	public KCommand(AbstractAIFApplication app, String cmdId, String prefNames) {
	}
}
