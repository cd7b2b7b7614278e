/* Stand-in for the host program's MessageBox (Teamcenter rich client): a non-modal message window that also prints "[MessageBox] title: text". */
package com.teamcenter.rac.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MessageBox extends JDialog {
	private final String text;

	private MessageBox(Window owner, String text, String title) {
		super(owner, title);
		this.text = text;
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		getContentPane().add(area, BorderLayout.CENTER);
		pack();
	}

	public String getMessage() {
		return text;
	}

	/**
	 * Ignores the type, unlike the host's MessageBox, which picks its icon by it; when headless,
	 * only the printed line remains.
	 */
	public static void post(Component parent, String text, String title, int type) {
		System.out.println("[MessageBox] " + title + ": " + text);
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		Window owner = parent == null ? null
				: parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
		SwingUtilities.invokeLater(() -> new MessageBox(owner, text, title).setVisible(true));
	}

	public static void post(String text, String title, int type) {
		post(null, text, title, type);
	}

	public static void post(Throwable e) {
		post(null, e.getMessage(), "错误", 1);
	}
}
