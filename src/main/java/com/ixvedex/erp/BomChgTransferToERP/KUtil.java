/*
 * Places Swing components in a GridBagLayout using one shared constraints object. That object
 * carries the current row and column between calls: newRow starts a new row, and addCol places a
 * component to the right of the last one.
 */
package com.ixvedex.erp.BomChgTransferToERP;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class KUtil {

	public static void newRow(JPanel panel, Component comp,
			GridBagConstraints s, int width) {
		newRow(panel, comp, s, width, 0);
	}

	/**
	 * Resets gridx to 0 and advances gridy by one, so the first call after creating the
	 * constraints decides which row comes first.
	 */
	public static void newRow(JPanel panel, Component comp,
			GridBagConstraints s, int width, double weightx) {

		s.weightx = weightx;
		s.gridwidth = width;
		s.gridx = 0;
		s.gridy++;
		panel.add(comp, s);
	}

	public static void newRow(JDialog jDialog, Component comp,
			GridBagConstraints s, int width) {

		s.weightx = 0;
		s.gridwidth = width;
		s.gridx = 0;
		s.gridy++;
		jDialog.add(comp, s);
	}

	/**
	 * gridx moves by exactly one column whatever gridwidth the previous component used, so wide
	 * components can overlap the next one.
	 */
	public static void addCol(JPanel panel, Component comp,
			GridBagConstraints s, int width, double weightx) {
		s.gridx++;
		s.gridwidth = width;
		s.weightx = weightx;
		panel.add(comp, s);
	}

}
