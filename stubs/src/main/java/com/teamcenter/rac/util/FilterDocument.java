/* Stand-in for the host program's FilterDocument (Teamcenter rich client): a document limited to a number of characters. */
package com.teamcenter.rac.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FilterDocument extends PlainDocument {
	private final int maxLength;

	public FilterDocument(int maxLength, String encoding) {
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str != null && getLength() + str.length() <= maxLength) {
			super.insertString(offs, str, a);
		}
	}
}
