/* Stand-in for the host program's DateButton (Teamcenter rich client): a button holding a date. */
package com.teamcenter.rac.util;

import java.util.Date;

import javax.swing.JButton;

public class DateButton extends JButton {
	private Date date = new Date();

	public Date getDate() {
		return date;
	}
}
