/*
 * Binds this command to a new ExportOperation, built from the same application and preference
 * names, as the runnable the command runs.
 */
package cn.net.ixvedex.nhjs.processcard;

import cn.net.ixvedex.std.aifrcp.KCommand;

import com.teamcenter.rac.aif.AbstractAIFApplication;

public class ExportCommand extends KCommand {

	public ExportCommand(AbstractAIFApplication app, String cmdId, String prefNames) {
		super(app, cmdId, prefNames);
		this.setRunnable(new ExportOperation(app, prefNames));
	}

}
