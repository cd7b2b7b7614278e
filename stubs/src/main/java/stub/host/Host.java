/*
 * Stand-in for the host program (Teamcenter rich client): a short launcher. It loads the model
 * (stubs/data/teamcenter.json, or -Dtc.data), logs in (-Dtc.user), opens the desktop window with
 * the tree table of opened structures, selects the targets, finds the handler of the command id
 * in plugin.xml and calls its execute, as the host does for a menu command.
 *
 * Targets: ID (an item), ID/REV (a revision), ID/REV> (the top line of the revision's structure,
 * opened in the tree table), ID/REV>CHILD>... (the line reached by child item ids),
 * uid:UID (any object of the model by its uid, such as a folder or a task).
 *
 * Usage: mvn -q exec:java -Dexec.mainClass=stub.host.Host -Dexec.args="COMMAND_ID TARGET..."
 */
package stub.host;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindowType;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.psebase.AbstractBOMLineViewerApplication;
import com.teamcenter.rac.psebase.common.AbstractViewableTreeTable;

public class Host {
	public final TCSession session;
	public final AbstractBOMLineViewerApplication application;
	private final Map<String, TCComponentBOMLine> openTops = new HashMap<>();

	public Host(String dataFile, String userId) throws Exception {
		session = TCSession.load(dataFile);
		if (userId != null) {
			session.setUser(userId);
		}
		AIFDesktop desktop = new AIFDesktop("Teamcenter (stand-in)");
		application = new AbstractBOMLineViewerApplication(session, desktop);
		AIFUtility.setCurrentApplication(application);
		desktop.getContentPane().add(new JScrollPane(application.getAbstractViewableTreeTable()), BorderLayout.CENTER);
		desktop.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		desktop.setSize(700, 500);
		desktop.setVisible(true);
	}

	/** Selects the named targets, as a user does in the desktop before a menu command. */
	public InterfaceAIFComponent[] select(String... specs) throws Exception {
		AbstractViewableTreeTable table = application.getAbstractViewableTreeTable();
		List<InterfaceAIFComponent> targets = new ArrayList<>();
		table.clearSelection();
		for (String spec : specs) {
			InterfaceAIFComponent target = find(spec);
			if (target instanceof TCComponentBOMLine) {
				for (int row = 0; row < table.getRowCount(); row++) {
					if (table.getNodeForRow(row).getBOMLine() == target) {
						table.addRowSelectionInterval(row, row);
					}
				}
			}
			targets.add(target);
		}
		application.setTargetComponents(targets.toArray(new InterfaceAIFComponent[0]));
		return application.getTargetComponents();
	}

	public InterfaceAIFComponent find(String spec) throws Exception {
		if (spec.startsWith("uid:")) {
			return require(session.get(spec.substring(4)), spec);
		}
		String[] path = spec.split(">", -1);
		TCComponent object = require(session.get(path[0]), spec);
		if (path.length == 1) {
			return object;
		}
		TCComponentBOMLine line = openTops.get(path[0]);
		if (line == null) {
			line = ((TCComponentBOMWindowType) session.getTypeComponent("BOMWindow")).create(null)
					.setWindowTopLine(null, (TCComponentItemRevision) object, null, null);
			openTops.put(path[0], line);
			application.getAbstractViewableTreeTable().open(line);
		}
		for (int i = 1; i < path.length; i++) {
			if (path[i].isEmpty()) {
				continue;
			}
			TCComponentBOMLine next = null;
			for (TCComponentBOMLine child : line.childLines()) {
				if (next == null && child.getProperty("bl_item_item_id").equals(path[i])) {
					next = child;
				}
			}
			line = require(next, spec);
		}
		return line;
	}

	private static <T> T require(T found, String spec) {
		if (found == null) {
			throw new IllegalArgumentException("no such object: " + spec);
		}
		return found;
	}

	/** The handler that plugin.xml registers for the command id. */
	public static AbstractHandler handler(String commandId) throws Exception {
		NodeList handlers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml"))
				.getElementsByTagName("handler");
		for (int i = 0; i < handlers.getLength(); i++) {
			Element handler = (Element) handlers.item(i);
			if (handler.getAttribute("commandId").equals(commandId)) {
				return (AbstractHandler) Class.forName(handler.getAttribute("class")).getDeclaredConstructor().newInstance();
			}
		}
		throw new IllegalArgumentException("no handler for command " + commandId);
	}

	/** Calls the command's handler as the host does when the user picks the menu entry. */
	public Object run(String commandId) throws Exception {
		return handler(commandId).execute(new ExecutionEvent(null, Collections.emptyMap(), null, null));
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host(System.getProperty("tc.data", "stubs/data/teamcenter.json"), System.getProperty("tc.user"));
		String[] targets = new String[args.length - 1];
		System.arraycopy(args, 1, targets, 0, targets.length);
		host.select(targets);
		host.run(args[0]);
		// the session lasts as long as the desktop window, as the host's does
		while (AIFDesktop.getActiveDesktop().isDisplayable()) {
			Thread.sleep(500);
		}
	}
}
