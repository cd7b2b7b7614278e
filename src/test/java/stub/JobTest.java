package stub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.util.MessageBox;

import stub.erp.ErpServer;
import stub.host.Host;

/**
 * Base of the job tests: the ERP stand-in on its port with fresh data for each test class, the
 * host stand-in with a fresh model for each test, and the ways a user finds and works windows.
 */
public abstract class JobTest {
	protected static ErpServer erp;
	protected Host host;

	@BeforeClass
	public static void startErp() throws Exception {
		erp = ErpServer.start(18080, "stubs/data/erp.json");
	}

	@AfterClass
	public static void stopErp() {
		erp.stop();
	}

	/** Bypasses opened and not yet closed by the plug-in. */
	protected static final AtomicInteger openByPasses = new AtomicInteger();

	@Before
	public void startHost() throws Exception {
		host = new Host("stubs/data/teamcenter.json", null);
		openByPasses.set(0);
		TCUserService.register("openByPass", (s, args) -> openByPasses.incrementAndGet());
		TCUserService.register("closeByPass", (s, args) -> openByPasses.decrementAndGet());
	}

	/** Each test starts and leaves the record table empty. */
	@Before
	@After
	public void deleteRecords() throws Exception {
		sql("delete from connor_ERP_record");
	}

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** Selects the targets and picks the menu command; the handler runs on a thread of its own, as modal dialogs block it. */
	protected void run(String commandId, String... targets) throws Exception {
		host.select(targets);
		Thread t = new Thread(() -> {
			try {
				host.run(commandId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Waits for a showing window of the type whose title contains the text. */
	protected static <T extends Window> T window(Class<T> type, String title) throws InterruptedException {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && title(w).contains(title)) {
					return type.cast(w);
				}
			}
			return null;
		}, type.getSimpleName() + " " + title);
	}

	/** Waits for a message box whose text contains the text. */
	protected static MessageBox message(String text) throws InterruptedException {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof MessageBox && w.isShowing() && ((MessageBox) w).getMessage().contains(text)) {
					return (MessageBox) w;
				}
			}
			return null;
		}, "message " + text);
	}

	private static String title(Window w) {
		return w instanceof java.awt.Dialog ? String.valueOf(((java.awt.Dialog) w).getTitle())
				: w instanceof java.awt.Frame ? String.valueOf(((java.awt.Frame) w).getTitle()) : "";
	}

	protected interface Probe<T> {
		T get() throws Exception;
	}

	protected static <T> T waitFor(Probe<T> probe, String what) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			try {
				T found = probe.get();
				if (found != null && !Boolean.FALSE.equals(found)) {
					return found;
				}
			} catch (Exception e) {
				// not there yet
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Waits until no live thread runs code of the class, such as an operation's watchdog. */
	protected static void waitForThreadsToEnd(String className) throws InterruptedException {
		waitFor(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().equals(className))), className + " threads to end");
	}

	protected static <T extends Component> List<T> find(Container root, Class<T> type, Predicate<T> filter) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && filter.test(type.cast(c))) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type, filter));
			}
		}
		return found;
	}

	/** Clicks the button with that text, as a user does. */
	protected static void click(Container root, String text) throws Exception {
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText())).get(0);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** The record table's database. */
	protected static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/erp", "erp", "erp");
	}

	/** Runs the statement with the values as its parameters; answers the first column of the first row, or null. */
	protected static String sql(String sql, Object... values) throws Exception {
		try (Connection c = db(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			if (!ps.execute()) {
				return null;
			}
			ResultSet r = ps.getResultSet();
			return r.next() ? r.getString(1) : null;
		}
	}

	protected static String[][] rows(JTable table) {
		String[][] rows = new String[table.getRowCount()][table.getColumnCount()];
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				rows[r][c] = String.valueOf(table.getValueAt(r, c));
			}
		}
		return rows;
	}
}
