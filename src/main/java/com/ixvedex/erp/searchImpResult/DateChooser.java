/*
 * Fills a registered text field with a date and time picked in a popup. A click on the field
 * parses its text into the shared calendar, copies year, month, hour and minute into the spinners
 * and shows the dialog just below the field. Changing year or month rebuilds the day grid.
 * Clicking a day writes the spinner values plus that day back into the field in the pattern's
 * format. register must be called before the popup can open, and the dialog is built on the first
 * click and reused afterwards.
 */
package com.ixvedex.erp.searchImpResult;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 日期时间选择：单击注册的文本框弹出日历，选年月、时分后单击日期，按格式填入文本框
 */
public class DateChooser extends JPanel {
	private static final long serialVersionUID = 1L;
	private Calendar calendar = Calendar.getInstance();
	private SimpleDateFormat sdf;
	private JTextField field;
	private JDialog dialog;
	/**
	 * The spinner bounds limit what can be picked: years 1900–2999, months 1–12, hours 0–23 and
	 * minutes 0–59.
	 */
	private JSpinner yearSpinner = new JSpinner(new SpinnerNumberModel(2000, 1900, 2999, 1));
	private JSpinner monthSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 12, 1));
	private JSpinner hourSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
	private JSpinner minuteSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
	private JPanel dayPanel = new JPanel(new GridLayout(0, 7));

	private DateChooser(Date date, String pattern) {
		super(new BorderLayout());
		calendar.setTime(date);
		sdf = new SimpleDateFormat(pattern);
		// The "0" pattern shows the year as plain digits, with no grouping separator.
		yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "0"));
		JPanel top = new JPanel();
		top.add(yearSpinner);
		top.add(new JLabel("年"));
		top.add(monthSpinner);
		top.add(new JLabel("月"));
		JPanel bottom = new JPanel();
		bottom.add(hourSpinner);
		bottom.add(new JLabel("时"));
		bottom.add(minuteSpinner);
		bottom.add(new JLabel("分"));
		add(top, BorderLayout.NORTH);
		add(dayPanel, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		ChangeListener listener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				showDays();
			}
		};
		// Only year and month change the grid; hour and minute are read only when a day is chosen.
		yearSpinner.addChangeListener(listener);
		monthSpinner.addChangeListener(listener);
	}

	public static DateChooser getInstance(Date date, String pattern) {
		return new DateChooser(date, pattern);
	}

	public void register(JTextField textField) {
		this.field = textField;
		field.setToolTipText("单击选择时间");
		field.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				showChooser();
			}
		});
	}

	private void showChooser() {
		try {
			calendar.setTime(sdf.parse(field.getText().trim()));
		} catch (ParseException e) {
			// 文本不合格式时沿用上次的时间
		}
		// Calendar months are 0-based and the spinner is 1-based, so one is added here and
		// subtracted again in showDays and choose.
		yearSpinner.setValue(calendar.get(Calendar.YEAR));
		monthSpinner.setValue(calendar.get(Calendar.MONTH) + 1);
		hourSpinner.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		minuteSpinner.setValue(calendar.get(Calendar.MINUTE));
		// The panel is added to a content pane only once, on the first popup.
		if (dialog == null) {
			dialog = new JDialog(SwingUtilities.getWindowAncestor(field), "选择时间");
			dialog.getContentPane().add(this);
		}
		// Needed on the first popup: setting the spinners above already called showDays, but pack
		// was skipped then because dialog was still null.
		showDays();
		dialog.setLocation(field.getLocationOnScreen().x, field.getLocationOnScreen().y + field.getHeight());
		dialog.setVisible(true);
	}

	private void showDays() {
		dayPanel.removeAll();
		for (String week : new String[] { "日", "一", "二", "三", "四", "五", "六" }) {
			dayPanel.add(new JLabel(week, JLabel.CENTER));
		}
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set((Integer) yearSpinner.getValue(), (Integer) monthSpinner.getValue() - 1, 1);
		// Adds one blank cell for each weekday before the 1st. If the 1st is a Wednesday
		// (DAY_OF_WEEK 4), i runs 1..3, which leaves blanks under 日, 一 and 二.
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			dayPanel.add(new JLabel());
		}
		// Follows the real month length, for example 29 for February in a leap year.
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= days; d++) {
			final int day = d;
			JButton button = new JButton(String.valueOf(d));
			button.setMargin(new Insets(2, 2, 2, 2));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					choose(day);
				}
			});
			dayPanel.add(button);
		}
		if (dialog != null) {
			dialog.pack();
		}
	}

	/**
	 * The spinner month is turned back to 0-based. Seconds and milliseconds keep whatever the
	 * calendar last held, which shows only if the pattern prints them.
	 */
	private void choose(int day) {
		calendar.set((Integer) yearSpinner.getValue(), (Integer) monthSpinner.getValue() - 1, day,
				(Integer) hourSpinner.getValue(), (Integer) minuteSpinner.getValue());
		field.setText(sdf.format(calendar.getTime()));
		dialog.setVisible(false);
	}
}
