/*
 * Builds an always-on-top dialog that pairs two order BOM lines for comparison. Both the source,
 * read from the application's selection when the dialog opens, and the target, read when Add is
 * pressed, must have item type ML8_OrdMBOMItem or ML8_OrderProcess, and their types must differ.
 * Because of this, an ML8_OrdMBOMItem source can only be paired with an ML8_OrderProcess target,
 * and the reverse. init reads the source, builds the panels, wires the buttons to actionPerformed
 * and shows the dialog. Add and Remove set or clear comp2. Once both components are set, Confirm
 * closes the dialog and opens DDGYFrame with the session, the two components and their displayed
 * names.
 */
package com.ixvedex.bomCompare;

import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Serves as the listener for its own four buttons and dispatches on the event source.
 */
public class DDGYDialog extends AbstractAIFDialog implements ActionListener{

	private TCSession session;
	private InterfaceAIFComponent comp;//本体
	private List<List<String>> StationDatas = new ArrayList<List<String>>();
	private TCComponentItem target;
	private String outPathString = System.getenv("TEMP") + "\\";//临时文件夹路径
	private String nameString = "";
	private Map<String, File> Files = new HashMap<String, File>();
	private List<String> files = new ArrayList<String>();

	private JLabel headLabel;
	private JTextArea headName;
	private JLabel targetLabel;
	private JTextArea targetName;
	
	private JButton addButton;
	private JButton removeButton;
	
	
	private JButton sureButton;
	private JButton cancelButton;
	/**
	 * Source component, set once in init from the application's selection before its type is
	 * checked.
	 */
	private InterfaceAIFComponent comp1;
	/**
	 * Target component; Add sets it, while Remove or any rejected Add resets it to null.
	 */
	private InterfaceAIFComponent comp2;

	public DDGYDialog(TCSession session) throws IOException{
		this.session = session;
		init();

	}
	
	private void init() {
		this.setTitle("对比关联");
        this.setSize(500, 500);
        this.setLayout(new BorderLayout());
        this.setLocationRelativeTo(null);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setAlwaysOnTop(true);
        
        JPanel northJpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel centerJpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel eastJpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel southJpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        northJpanel.setLayout(new FlowLayout(FlowLayout.LEADING, 15, 15));//获取右键选择对象
        headLabel = new JLabel("源目标");
        headLabel.setPreferredSize(new Dimension(300, 20));
        String sourceName = "";
        
        try {
			comp1 = AIFUtility.getCurrentApplication().getTargetComponent();
			TCComponentBOMLine bomLine = (TCComponentBOMLine)comp1;
			// Only these two item types are accepted as source, and only then is the line name
			// read for display.
			if(bomLine.getItem().getType().equals("ML8_OrdMBOMItem")||bomLine.getItem().getType().equals("ML8_OrderProcess")){
				sourceName = bomLine.getStringProperty("bl_line_name");
			}else {
				// For any other type the message is posted and init returns at once, before any
				// panel, listener or setVisible call, so the dialog never appears.
				MessageBox.post("请选择订单BOM或订单工艺！", "错误", 1);
				return;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(e);
			return;
		}
        headName = new JTextArea(sourceName);
        headName.setPreferredSize(new Dimension(350, 40));
        headName.setLineWrap(true);
        headName.setWrapStyleWord(true);
        headName.setEditable(false);
        headName.setOpaque(true);
        headName.setBackground(new Color(220, 220, 220));
		
        northJpanel.add(headLabel);
        northJpanel.add(headName);
		northJpanel.setPreferredSize(new Dimension(100, 150));
        
        targetLabel = new JLabel("目标对象");
        targetLabel.setPreferredSize(new Dimension(300, 20));
        targetName = new JTextArea();
        targetName.setPreferredSize(new Dimension(350, 40));
        targetName.setLineWrap(true);
        targetName.setWrapStyleWord(true);
        targetName.setEditable(false);
        targetName.setOpaque(true);
        targetName.setBackground(new Color(220, 220, 220));
        
        centerJpanel.add(targetLabel);
        centerJpanel.add(targetName);
		centerJpanel.setPreferredSize(new Dimension(100, 200));
		
		addButton = new JButton("添加");
		removeButton = new JButton("移除");
		
		eastJpanel.add(addButton);
		eastJpanel.add(removeButton);
		eastJpanel.setPreferredSize(new Dimension(100, 200));
		
		sureButton = new JButton("确定");
		cancelButton = new JButton("取消"); 
		// FlowLayout ignores these name strings, so the buttons are laid out left to right in
		// insertion order.
		southJpanel.add("1.1.left.top", sureButton);
		southJpanel.add("1.2.left.top", cancelButton);
		southJpanel.setPreferredSize(new Dimension(100, 200));
		
		
		createActionEvent();
		this.add(northJpanel, BorderLayout.NORTH);
		this.add(centerJpanel, BorderLayout.CENTER);
	    this.add(eastJpanel, BorderLayout.EAST);
	    this.add(southJpanel, BorderLayout.SOUTH);
		
	    // Shown from inside the constructor, so constructing the dialog displays it.
	    this.setVisible(true);
	}
	
	public void createActionEvent() {
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		sureButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(addButton)) {
			// Reads the application's selection at the moment Add is pressed, so the user selects
			// the second line there while this dialog is open.
			comp2 = AIFUtility.getCurrentApplication().getTargetComponent();
			String name = "";
			try {
				if (comp1 instanceof TCComponentBOMLine && comp2 instanceof TCComponentBOMLine) {
					TCComponentBOMLine targetLine = (TCComponentBOMLine)comp2;
					// The target must also be an order BOM or order process item before the
					// same-type check below is applied.
					if(targetLine.getItem().getType().equals("ML8_OrdMBOMItem")||targetLine.getItem().getType().equals("ML8_OrderProcess")){
						boolean sameType = (((TCComponentBOMLine) comp1).getItem().getType().equals(((TCComponentBOMLine) comp2).getItem().getType()))
								||((((TCComponentBOMLine) comp1).getItem().getType()== ((TCComponentBOMLine) comp2).getItem().getType()));
				if (sameType) {
					comp2 = null;
					// Always-on-top is lowered around each MessageBox so the message shows above
					// this dialog, then restored.
					setAlwaysOnTop(false);
					MessageBox.post("请勿选择同类型关联对象", "错误", 1);
					setAlwaysOnTop(true);
					return;
				} else {
					TCComponentBOMLine bomLine = (TCComponentBOMLine)comp2;
					name = bomLine.getStringProperty("bl_line_name");
					targetName.setText(name);
					
				}
					}else {
						// Each rejection path clears comp2 but leaves the target name box with its
						// earlier text.
						comp2 = null;
						setAlwaysOnTop(false);
						MessageBox.post("请在结构管理器或制造工艺规划器中选择订单BOM或订单工艺！", "错误", 1);
						setAlwaysOnTop(true);
						return;
					}
				} else	{
					comp2 = null;
					setAlwaysOnTop(false);
					MessageBox.post("请在结构管理器或制造工艺规划器中选择订单BOM或订单工艺！", "错误", 1);
					setAlwaysOnTop(true);
					return;
				}
			} catch (TCException e1) {
				e1.printStackTrace();
				comp2 = null;
			}
			
			
		} else if (source.equals(removeButton)) {
			comp2 = null;
			targetName.setText("");
		} else if (source.equals(sureButton)) {
			// Display names are captured in source-then-target order before the dialog is
			// disposed.
			String[] Names = {headName.getText(), targetName.getText()};
			if (comp1 == null || comp2 == null) {
				setAlwaysOnTop(false);
				MessageBox.post("请选择对比目标", "错误", 1);
				setAlwaysOnTop(true);
				return;
			} else {
				dispose();
					// The frame is built with no try block, so any runtime exception it throws
					// propagates out of actionPerformed after the dialog is already disposed.
					new DDGYFrame(session, comp1, comp2, Names);
			}
			
		} else if (source.equals(cancelButton)) {
			dispose();
		}
	}
	

	
	/**
	 * Delegates unchanged to the base dialog; Cancel, Confirm and the window's close box through
	 * DISPOSE_ON_CLOSE all end here.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}
	

}
