/*
 * Stand-in for KSWTProgressDialog of the library cn.net.ixvedex.std: a small non-modal Swing window
 * with a message and a progress bar (indeterminate when asked); the cancel flag is not used.
 */
package cn.net.ixvedex.std.aifrcp.util;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class KSWTProgressDialog {
	private final Window owner;
	private final String title;
	private final JLabel label;
	private final JProgressBar bar;
	private JDialog dialog;

	public KSWTProgressDialog(Window owner, String title, String msg, int max, boolean cancelable, boolean indeterminate) {
		this.owner = owner;
		this.title = title;
		this.label = new JLabel(msg);
		this.bar = new JProgressBar(0, max);
		bar.setIndeterminate(indeterminate);
	}

	public void openDialog() {
		SwingUtilities.invokeLater(() -> {
			dialog = new JDialog(owner, title);
			dialog.getContentPane().add(label, BorderLayout.CENTER);
			dialog.getContentPane().add(bar, BorderLayout.SOUTH);
			dialog.pack();
			dialog.setLocationRelativeTo(owner);
			dialog.setVisible(true);
		});
	}

	public void updateMessage(String msg) {
		System.out.println("[Progress] " + msg);
		SwingUtilities.invokeLater(() -> label.setText(msg));
	}

	public void closeDialog() {
		SwingUtilities.invokeLater(() -> {
			if (dialog != null) {
				dialog.dispose();
			}
		});
	}
}
