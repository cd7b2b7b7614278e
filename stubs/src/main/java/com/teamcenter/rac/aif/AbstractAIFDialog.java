/* Stand-in for the host program's AbstractAIFDialog (Teamcenter rich client): a Swing dialog that a command runs by showing it. */
package com.teamcenter.rac.aif;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * showDialog packs and centres only while the width is zero, keeping any size set earlier; run
 * just calls it.
 */
public class AbstractAIFDialog extends JDialog implements Runnable {
	public AbstractAIFDialog() {
		this(false);
	}

	public AbstractAIFDialog(boolean modal) {
		super((Frame) AIFDesktop.getActiveDesktop(), modal);
	}

	public AbstractAIFDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public AbstractAIFDialog(Frame owner, String title) {
		super(owner, title);
	}

	public AbstractAIFDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public AbstractAIFDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	public AbstractAIFDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public void run() {
		showDialog();
	}

	public void showDialog() {
		if (getWidth() == 0) {
			pack();
			centerToScreen();
		}
		setVisible(true);
	}

	public void centerToScreen() {
		setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth()) / 2,
				(Toolkit.getDefaultToolkit().getScreenSize().height - getHeight()) / 2);
	}
}
