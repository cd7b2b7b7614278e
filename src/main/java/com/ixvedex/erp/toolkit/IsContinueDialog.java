/*
 * Asks a privileged user before the transfer goes on. The detail fragment and a closing question
 * are shown read-only in a scroll pane. The dialog keeps the command it was built for, so the
 * continue button can hand control back to it.
 */
package com.ixvedex.erp.toolkit;

import com.ixvedex.erp.ProcessImport.ProcessAddTransferToERP.ProcessAddTransferToERPCommand;
import com.teamcenter.rac.aif.AbstractAIFDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a privileged user the unreleased objects of the selection (detailHtml, lines ending in
 * <br>); 继续 opens the command's transfer dialog, 取消 stops.
 */
public class IsContinueDialog extends AbstractAIFDialog {
	private static final long serialVersionUID = 1L;
	private ProcessAddTransferToERPCommand command;

	public IsContinueDialog(ProcessAddTransferToERPCommand pCommand, String title, String detailHtml) {
		super(false);
		this.command = pCommand;
		setTitle(title);
		// Because each detail line already ends in <br>, the extra <br> leaves a blank line before
		// the question.
		JEditorPane pane = new JEditorPane("text/html", "<html>" + detailHtml + "<br>是否继续传递？</html>");
		pane.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(pane);
		scrollPane.setPreferredSize(new Dimension(420, 200));
		
		JButton btnContinue = new JButton("继续");
		btnContinue.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disposes this dialog before calling postDialog2, so the two dialogs are never
				// shown together. Cancel only disposes, and the command opens nothing further.
				dispose();
				command.postDialog2();
			}
		});
		JButton btnCancel = new JButton("取消");
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		JPanel paneButton = new JPanel();
		paneButton.add(btnContinue);
		paneButton.add(btnCancel);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(paneButton, BorderLayout.SOUTH);
	}
}
