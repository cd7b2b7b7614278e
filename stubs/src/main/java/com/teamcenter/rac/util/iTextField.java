/* Stand-in for the host program's iTextField (Teamcenter rich client): a plain text field. */
package com.teamcenter.rac.util;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class iTextField extends JTextField {
	public iTextField() {
	}

	public iTextField(Document doc, String text, int columns, int maxLength, boolean required) {
		super(doc, text, columns);
	}

	public iTextField(Document doc, String text, int columns, int maxLength, boolean required, Object renderer) {
		super(doc, text, columns);
	}
}
