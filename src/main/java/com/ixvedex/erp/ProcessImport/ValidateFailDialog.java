/*
 * Reports a failed validation or import in a dialog that does not block the caller. The caller's
 * HTML fragment goes into a read-only editor pane inside a fixed-size scroll pane, and the single
 * OK button disposes the dialog.
 */
package com.ixvedex.erp.ProcessImport;

import com.teamcenter.rac.aif.AbstractAIFDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 验证或导入失败的提示：message在上，详细信息（HTML，每条以&lt;br&gt;结尾）在下。
 * 作为Runnable交给SwingUtilities.invokeLater显示。
 */
public class ValidateFailDialog extends AbstractAIFDialog {
	private static final long serialVersionUID = 1L;

	public ValidateFailDialog(String message, String title, String detailHtml) {
		super(false);
		setTitle(title);
		// The fragment is only wrapped in html tags, not escaped. Its <br> separators become line
		// breaks, and any other markup it holds is rendered.
		JEditorPane pane = new JEditorPane("text/html", "<html>" + detailHtml + "</html>");
		pane.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(pane);
		// Long detail lists scroll inside this 480x240 area instead of growing the dialog.
		scrollPane.setPreferredSize(new Dimension(480, 240));

		JButton btnOk = new JButton("确定");
		btnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JPanel paneButton = new JPanel();
		paneButton.add(btnOk);
		getContentPane().add(new JLabel(message), BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(paneButton, BorderLayout.SOUTH);
	}
}
