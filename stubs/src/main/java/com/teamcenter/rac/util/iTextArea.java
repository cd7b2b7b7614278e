/* Stand-in for the host program's iTextArea (Teamcenter rich client): a plain text area. */
package com.teamcenter.rac.util;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class iTextArea extends JTextArea {
	public iTextArea(Document doc, String text, int rows, int columns, int maxLength, boolean required, Object renderer) {
		super(doc, text, rows, columns);
	}
}
