/*
 * Shows the importable ERP equipment as a table of code, name and an import checkbox, and passes
 * the checked rows to a follow-up dialog. getData splits each "code,name" string into a row whose
 * checkbox starts set. The custom model reports each column's class from row 0, so column 2
 * renders as checkboxes, and a header renderer draws a checkbox in column 2 that toggles every
 * row. Rows listed in listNotEditableRow are kept out of editing, bulk selection and import. The
 * import button collects the checked rows and queues the next dialog on the event thread.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import com.ixvedex.erp.toolkit.UtilApi;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class EquipmentAcquiredFromERPDialog extends AbstractAIFDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	private TCSession session;
	private TCComponentFolder targetFolder;
	
	private JTable table;
	private Vector<String> vecCanImp;
	
	private JButton btnImport;
	private JButton btnCancel;
	
	private JScrollPane scrollPane;
	
	/**
	 * Table model over the row vectors built by getData; column 2 holds Boolean selection flags.
	 */
	public class CheckTableModle extends DefaultTableModel
	{	
		private static final long serialVersionUID = 1L;

		public CheckTableModle(Vector<Object> data, Vector<String> columnNames) 
		{
			super((Vector) data, columnNames);
        }

        @Override
        public Class<?> getColumnClass(int c)
        {
           // The class is taken from row 0, so the model needs at least one row; the command only
           // opens this dialog with a non-empty list. Column 2 yields Boolean, which makes JTable
           // render and edit it as a checkbox.
           return getValueAt(0, c).getClass();
        }
        
        /**
         * Sets every row's checkbox to value, except rows listed in listNotEditableRow.
         */
        public void selectAllOrNull(boolean value)
        {
        	int rowNum = getRowCount();
        	for(int row = 0; row < rowNum; row++)
        	{
        		if(!listNotEditableRow.contains(row))
        		{
        			setValueAt(value, row, 2);
        		}
        	}
        }
	}
	
	/**
	 * Header renderer showing a checkbox in column 2 and centred plain labels elsewhere; a header
	 * click on column 2 selects or clears all rows.
	 */
	public class CheckHeaderCellRenderer implements TableCellRenderer 
	{
		CheckTableModle tableModel;
		JTableHeader tableHeader;
		final JCheckBox selectBox;
		
		
		public CheckHeaderCellRenderer(final JTable table) 
		{
			tableModel = (CheckTableModle) table.getModel();
			tableHeader = table.getTableHeader();
			selectBox = new JCheckBox(tableModel.getColumnName(2));
			// Starts checked because getData marks every row for import.
			selectBox.setSelected(true);
			tableHeader.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// Each click event toggles, so a double click delivers two events and ends in
					// the original state.
					if (e.getClickCount() > 0)
					{
						int selectColumn = tableHeader.columnAtPoint(e.getPoint());
						if (selectColumn == 2)
						{
							boolean value = !selectBox.isSelected();
							selectBox.setSelected(value);
							tableModel.selectAllOrNull(value);
							// The header is repainted because the renderer's checkbox changed
							// outside the table's own update.
							tableHeader.repaint();
						}
					}
				}
			});
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			String valueStr = (String) value;
			JLabel label = new JLabel(valueStr);
			label.setHorizontalAlignment(JLabel.CENTER);
			selectBox.setHorizontalAlignment(JLabel.CENTER);
			selectBox.setBorderPainted(true);
			// One shared checkbox instance is returned for column 2, so its selected state
			// persists between paints.
			JComponent component = (column == 2) ? selectBox : label;
			component.setForeground(tableHeader.getForeground());
			component.setBackground(tableHeader.getBackground());
			component.setFont(tableHeader.getFont());
			component.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			return component;
		}
	}
	
	/**
	 * Starts with a header text only; doImport reports success only while the buffer still equals
	 * that text.
	 */
	private StringBuffer errorInfo = new StringBuffer("错误信息如下：");
	/**
	 * Row indices that cannot be edited, bulk-selected or imported.
	 */
	private List<Integer> listNotEditableRow = new ArrayList<Integer>();
	
	public EquipmentAcquiredFromERPDialog(TCSession pSession,
			TCComponentFolder ptargetFolder,
			Vector<String> pVecCanImp) 
	{
		// Creates a non-modal dialog.
		super(false);
		this.session = pSession;
		this.targetFolder = ptargetFolder;
		
		this.vecCanImp = pVecCanImp;
		
		initUI();
	}
	
	private void initUI()
	{
		setTitle("导入新设备");
		
		table = new JTable()  
	       {  
	           private static final long serialVersionUID = 1L;

	           @Override
	    	    public boolean isCellEditable(int row, int column)
	    	    {
	    	    	// Code and name columns are read-only; column 2 is editable unless its row is
	    	    	// in listNotEditableRow.
	    	    	if(column == 0 || column == 1)
	    	    		return false;
	    	    	else
	    	    	{
	    	    		int notEditableRowCount = listNotEditableRow.size();
	    	    		if(notEditableRowCount > 0)
	    	    		{
	    	    			for(int i = 0; i < notEditableRowCount; i++)
	    	    			{
	    	    				if(row == listNotEditableRow.get(i))
	    	    					return false;
	    	    			}
	    	    			return true;
	    	    		}
	    	    		else
	    	    		{
	    	    			return true;
	    	    		}
	    	    	}
	    	    }
	       };
		
		Vector<String> headerNames = new Vector<String>();
		
		headerNames.add("设备编号");
		headerNames.add("设备名称");
		headerNames.add("是否导入ERP系统");
		
		table.setModel(new CheckTableModle(getData(), headerNames));
		
		CheckHeaderCellRenderer headerRender = new CheckHeaderCellRenderer(table);
		table.getTableHeader().setDefaultRenderer(headerRender);
	    // Column widths are fitted to content; the returned total width sets the dialog width.
	    int totalWidth = UtilApi.FitTableColumns(table);
		
		btnImport = new JButton("新设备导入PLM系统");
		btnImport.addActionListener(this);
		
		btnCancel = new JButton("取消");
		btnCancel.addActionListener(this);
		
		JPanel paneButton = new JPanel();
		paneButton.add(btnImport);
		paneButton.add(btnCancel);
		
		scrollPane = new JScrollPane(table);
		
		JPanel paneMain = new JPanel(new BorderLayout());
		paneMain.add("North", new JLabel("ERP新增设备明细如下："));
		paneMain.add("Center", scrollPane);
		paneMain.add("South", paneButton);
		
		getContentPane().add(paneMain);
		setPreferredSize(new Dimension(totalWidth, 400));
	}
	
	public List<Integer> getListNotEditableRow() 
	{
		return listNotEditableRow;
	}

	public void setListNotEditableRow(List<Integer> listNotEditableRow) 
	{
		this.listNotEditableRow = listNotEditableRow;
	}

	private Vector<Object> getData()
	{
		Vector<Object> data = new Vector<Object>();
		int vecSize = vecCanImp.size();
		
		for (int i =0; i < vecSize ; i++)
		{
			Vector<Object> rowVector = new Vector<Object>();
			
			// Splits at the first comma only: "1001,Press, hydraulic" gives code 1001 and name
			// "Press, hydraulic"; the command always inserts the comma, so index 1 exists.
			String[] codeAndName = vecCanImp.get(i).split(",", 2);
			
			rowVector.add(codeAndName[0]);
			rowVector.add(codeAndName[1]);
			rowVector.add(true);
			
			data.add(rowVector);  
		}
		
		return data;
	}
	
	private boolean doImport()
	{
		int rowNum = table.getRowCount();
		String[] equipment;
		List<String[]> list = new ArrayList<String[]>();
		
        for(int row = 0; row < rowNum; row++)
        {
        	// A row is taken only when checked and not locked; each entry holds code, name and the
        	// row index as text.
        	if(((Boolean)table.getValueAt(row, 2)).booleanValue() && !listNotEditableRow.contains(row))
        	{
        		equipment = new String[3];
        		equipment[0] = table.getValueAt(row, 0).toString();
        		equipment[1] = table.getValueAt(row, 1).toString();
        		equipment[2] = String.valueOf(row);
        		list.add(equipment);
        	}
        }
		
		// With nothing selected, a warning is shown and the dialog stays open.
		if(list.size() == 0)
		{
			MessageBox.post(this, "请选择需要导入的设备", "警告", 4);
			return false;
		}
		
			
			// Queued with invokeLater, so the follow-up dialog runs after this method has already
			// checked errorInfo.
			postDialog(list);
			
			if(errorInfo.toString().equals("错误信息如下："))
			{
				return true;
			}
			return false;	
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Import leaves this dialog open; only cancel disposes it.
		if(e.getSource() == btnImport)
		{
			doImport();
		}
		else if(e.getSource() == btnCancel)
		{
			dispose();
		}
	}
	
	protected void postDialog(List<String[]> list)
	{
		SwingUtilities.invokeLater(new ORNewEquipmentDialog(this, session, list, targetFolder));
	}
}
