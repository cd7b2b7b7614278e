/*
 * Stand-in for KOperation of the library cn.net.ixvedex.std: runs init(), then execute() when init
 * answers true, always clearCache(), and shows a thrown error in a message box titled with the
 * operation's name.
 */
package cn.net.ixvedex.std.aifrcp;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

public abstract class KOperation implements Runnable {
	protected final AbstractAIFApplication app;
	protected final TCSession session;
	private final String name;

	public KOperation(AbstractAIFApplication app, String name) {
		this.app = app;
		this.session = app.getSession();
		this.name = name;
	}

	public abstract boolean init() throws Exception;

	public abstract void execute() throws Exception;

	public abstract void clearCache() throws Exception;

	@Override
	public void run() {
		try {
			if (init()) {
				execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(AIFDesktop.getActiveDesktop(), e.getMessage(), name, 1);
		} finally {
			try {
				clearCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
