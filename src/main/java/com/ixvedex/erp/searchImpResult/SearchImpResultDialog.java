/*
 * A Swing dialog lets a user filter ERP import task records by importer ID, task type, import
 * result and a date range, with results shown in a read-only table. run builds and shows the
 * window through init; the search button checks the importer field and queues a
 * SearchImpResultOperation on the session, passing it the table and the filter values.
 */
package com.ixvedex.erp.searchImpResult;

import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SearchImpResultDialog extends AbstractAIFDialog implements ActionListener{
	private AbstractAIFUIApplication application;
	private TCSession session;
	private JTextField userField;
	private JTextField fromDate;
	private JTextField toDate;
	private JButton searchButton;
	private JPanel panel;
	private JPanel filterPanel;
	private JPanel tablePanel;
	private JScrollPane scrollPane;
	private DateChooser fromDateChooser;
	private DateChooser toDateChooser;
	private JTable table;
	private JComboBox<String> taskTypeBox;
	private JComboBox<String> impResultBox;
	/**
	 * The pattern matches the one given to both date choosers, so the default text and the chooser
	 * share one format; the month is not zero-padded while the day is.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-M-dd HH:mm"); 
	/**
	 * Leaves session null, while init reads the current user from it, so only the two-argument
	 * constructor suits run.
	 */
	public SearchImpResultDialog(){
		
	}
	public SearchImpResultDialog(AbstractAIFUIApplication application , TCSession session){
		this.application = application;
		this.session = session;
	}
	
	@Override
	public void run(){
		try {
			init();
		} catch (TCException e) {
			e.printStackTrace();
		}
	}
	
	public void init() throws TCException{
		panel = new JPanel(new BorderLayout());
		filterPanel = new JPanel(new GridLayout(3,4,10,20));
		tablePanel = new JPanel(new BorderLayout());
		scrollPane = new JScrollPane();
		userField  = new JTextField(10);
		fromDate  = new JTextField(10);
		toDate  = new JTextField(10);
		searchButton = new JButton("查询");
		taskTypeBox = new JComboBox<String>();
		impResultBox = new JComboBox<String>();
		taskTypeBox.addItem("");
		taskTypeBox.addItem("基础物料");
		taskTypeBox.addItem("PBOM");
		taskTypeBox.addItem("工艺路线");
		impResultBox.addItem("");
		impResultBox.addItem("成功");
		impResultBox.addItem("警告");
		impResultBox.addItem("错误");
		impResultBox.addItem("正在执行");
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// The from date defaults to one month before now and the to date to now, both as chooser
		// start values and as field text.
		calendar.add(Calendar.MONTH, -1);
		fromDateChooser = DateChooser.getInstance(calendar.getTime(),"yyyy-M-dd HH:mm");
		toDateChooser = DateChooser.getInstance(new Date(),"yyyy-M-dd HH:mm");
		fromDateChooser.register(fromDate);
		toDateChooser.register(toDate);
		
		fromDate.setText(df.format(calendar.getTime()));
		toDate.setText(df.format(new Date()));
		
		String[] columnNames = new String[9];
		columnNames[0] = "序号";
		columnNames[1] = "导入对象";
		columnNames[2] = "任务类型 ";
		columnNames[3] = "任务号";
		columnNames[4] = "导入时间";
		columnNames[5] = "导入人";
		columnNames[6] = "导入结果";
		columnNames[7] = "错误信息";
		columnNames[8] = "对象版本";
		String[][] data = new String[0][0];
		DefaultTableModel model = new DefaultTableModel(data, columnNames);
		
		table = new JTable(model){
			@Override
			public boolean isCellEditable(int row, int column) {  
				return false;
			}
		};
		// There are eight widths for nine columns, so setColumnWidths sets only the first eight
		// and the last column keeps its default width; turning auto-resize off keeps these widths
		// and lets the scroll pane scroll sideways.
		table.setColumnModel(setColumnWidths(table, new int[]{70 , 70 , 70 , 70 , 70 , 70 , 70 , 70}));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The 3 by 4 grid fills row by row with exactly twelve components: the importer, a blank
		// spacer and the search button, then task type and result, then the date range.
		filterPanel.add(new Label("导入人"));
		filterPanel.add(userField);
		filterPanel.add(new Label());
		filterPanel.add(searchButton);
		filterPanel.add(new Label("任务类型"));
		filterPanel.add(taskTypeBox);
		filterPanel.add(new Label("导入结果"));
		filterPanel.add(impResultBox);
		filterPanel.add(new Label("传递时间从"));
		filterPanel.add(fromDate);
		filterPanel.add(new Label("传递时间至"));
		filterPanel.add(toDate);
		filterPanel.setBorder(new EmptyBorder(0,0,30,0));
		searchButton.addActionListener(this);
		// Reading user_id can throw TCException, which is why init declares it.
		userField.setText(session.getUser().getProperty("user_id"));
		panel.add(filterPanel,BorderLayout.NORTH);
		panel.add(tablePanel,BorderLayout.CENTER);
		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		
		tablePanel.add(scrollPane,BorderLayout.CENTER);
		scrollPane.setViewportView(table);
		this.setLayout(new BorderLayout());
		this.add(panel,BorderLayout.CENTER);
		this.setTitle("ERP导入任务记录");
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source.equals(this.searchButton)){
			// A blank or whitespace-only importer field posts a notice and queues nothing.
			if(userField.getText().trim()!=null&&userField.getText().trim().length()>0){
				// The blank first entry means no filter and is passed as null; choosing PBOM
				// passes "PBOM".
				String taskType = taskTypeBox.getSelectedItem().toString().trim().equals("")?null:taskTypeBox.getSelectedItem().toString().trim();
				String impResult = impResultBox.getSelectedItem().toString().trim().equals("")?null:impResultBox.getSelectedItem().toString().trim();
				SearchImpResultOperation operation = new SearchImpResultOperation(this.application , this.session 
						, table , userField.getText().trim() , fromDate.getText().trim() , toDate.getText().trim(),taskType,impResult);
				this.session.queueOperation(operation);
			}else{
				MessageBox.post("请填写导入人", "", 2);
			}
		}
		
	}
	
	
	/**
	 * Sets preferred widths for the first width.length columns and returns the table's own column
	 * model, so reinstalling it changes nothing else; an array longer than the column count makes
	 * getColumn throw.
	 */
	public static TableColumnModel setColumnWidths(final JTable table,int[] width){
		TableColumnModel columns = table.getColumnModel();
		for(int i =0 ; i < width.length ; i++){		
			TableColumn column = columns.getColumn(i);
			column.setPreferredWidth(width[i]);
		}
		return columns;
	}
	
	
	
	

}
