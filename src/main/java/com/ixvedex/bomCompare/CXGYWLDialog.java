/*
 * Builds a small always-on-top dialog that pairs two BOM lines for comparison. The line selected
 * in the current application when the dialog opens becomes the source, and a second selection
 * taken when Add is pressed becomes the target. The constructor stores the session and runs init,
 * which reads the source, lays out four panels, wires every button to actionPerformed and shows
 * the dialog. comp1 and comp2 are the shared state: Add fills comp2 and Remove clears it. Confirm
 * needs both set before it closes the dialog and opens CXGYFrame with the session, both components
 * and their displayed names.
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
 * Serves as the listener for all four of its own buttons, and actionPerformed dispatches on the
 * event source.
 */
public class CXGYWLDialog extends AbstractAIFDialog implements ActionListener{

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
	 * Source component, set once in init from the application's selection; it keeps whatever the
	 * application returned even if the BOM-line cast that follows fails.
	 */
	private InterfaceAIFComponent comp1;
	/**
	 * Target component; Add sets it, Remove or a rejected Add resets it to null, and Confirm
	 * requires it to be non-null.
	 */
	private InterfaceAIFComponent comp2;

	public CXGYWLDialog(TCSession session) throws IOException{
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
        
        // Replaces the panel's first layout with one that leaves 15-pixel gaps around the source
        // label and name box.
        northJpanel.setLayout(new FlowLayout(FlowLayout.LEADING, 15, 15));//获取右键选择对象
        headLabel = new JLabel("源目标");
        headLabel.setPreferredSize(new Dimension(300, 20));
        String sourceName = "";
        
        // Any failure here, such as no selection, a selection that is not a BOM line, or a
        // property read error, is only printed. sourceName then stays empty, so the dialog still opens
        // with a blank source name.
        try {
			comp1 = AIFUtility.getCurrentApplication().getTargetComponent();
			TCComponentBOMLine bomLine = (TCComponentBOMLine)comp1;
			sourceName = bomLine.getStringProperty("bl_line_name");
		} catch (Exception e) {
			e.printStackTrace();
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
		// FlowLayout ignores the name strings passed with these components, so the buttons are
		// simply placed left to right in the order they are added.
		southJpanel.add("1.1.left.top", sureButton);
		southJpanel.add("1.2.left.top", cancelButton);
		southJpanel.setPreferredSize(new Dimension(100, 200));
		
		
		createActionEvent();
		this.add(northJpanel, BorderLayout.NORTH);
		this.add(centerJpanel, BorderLayout.CENTER);
	    this.add(eastJpanel, BorderLayout.EAST);
	    this.add(southJpanel, BorderLayout.SOUTH);
		
	    // Shown from inside the constructor, so creating the dialog is enough to display it.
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
			// The target is whatever is selected in the application at the moment Add is pressed,
			// so the user picks the second line there while this dialog stays open.
			comp2 = AIFUtility.getCurrentApplication().getTargetComponent();
			String name = "";
			try {
				if (comp1 instanceof TCComponentBOMLine && comp2 instanceof TCComponentBOMLine) {
					// Refuses a target whose item type equals the source's item type, so two lines
					// whose items share a type cannot be paired.
					boolean sameType = (((TCComponentBOMLine) comp1).getItem().getType().equals(((TCComponentBOMLine) comp2).getItem().getType()))
										||((((TCComponentBOMLine) comp1).getItem().getType()== ((TCComponentBOMLine) comp2).getItem().getType()));
					if (sameType) {
						comp2 = null;
						// Always-on-top is switched off around each MessageBox so the message is
						// not hidden behind this dialog, then switched back on.
						setAlwaysOnTop(false);
						MessageBox.post("请勿选择同类型关联对象", "错误", 1);
						setAlwaysOnTop(true);
						return;
					} else {
						TCComponentBOMLine bomLine = (TCComponentBOMLine)comp2;
						name = bomLine.getStringProperty("bl_line_name");
						targetName.setText(name);
						
					}
				} else	{
					comp2 = null;
					setAlwaysOnTop(false);
					MessageBox.post("请在结构管理器或制造工艺规划器中添加对象", "错误", 1);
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
			// Names are captured in source-then-target order before dispose and passed to
			// CXGYFrame with the components.
			String[] Names = {headName.getText(), targetName.getText()};
			if (comp1 == null || comp2 == null) {
				setAlwaysOnTop(false);
				MessageBox.post("请选择对比目标", "错误", 1);
				setAlwaysOnTop(true);
				return;
			} else {
				// The dialog closes before the comparison frame is built, and any exception from
				// CXGYFrame is only printed.
				dispose();
				try {
					new CXGYFrame(session, comp1, comp2, Names);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		} else if (source.equals(cancelButton)) {
			dispose();
		}
	}
	

	
	/**
	 * Delegates unchanged to the base dialog; Cancel, Confirm and the window's close box all end
	 * here, the last through DISPOSE_ON_CLOSE.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}
	

}
