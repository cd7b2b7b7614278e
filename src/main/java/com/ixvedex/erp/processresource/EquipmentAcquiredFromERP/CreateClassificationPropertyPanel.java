/*
 * Builds a scrollable Swing form for one classification class from its property descriptions and
 * keeps handles to the generated input fields. The constructor binds to the default session's
 * classification service and creates the application object once. createPropertyPanel then loads
 * the class view and fills the form, and callers read field values back through getPropertyInfos
 * and getNameToIdPropertyInfos. The cached view, the two maps and the mandatory-field list are
 * filled by createPropertyPanel, so they only hold meaningful content after it has been called.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import com.teamcenter.rac.aifrcp.AifrcpPlugin;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSFormat;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.kernel.ics.ICSView;
import com.teamcenter.rac.util.Painter;
import com.teamcenter.rac.util.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class CreateClassificationPropertyPanel {

	/**
	 * Content panel of scrollPane; createPropertyPanel empties and refills it, so the same scroll
	 * pane instance stays valid across rebuilds.
	 */
	JPanel mainPanel;
	JScrollPane scrollPane;
	ICSApplicationObject icsapplicationobject;
	/**
	 * Cached view of the last class loaded by createPropertyPanel; null before the first call or
	 * when the view could not be set.
	 */
	ICSView icsView;
	/**
	 * Input components (combo boxes or text fields) of mandatory properties, appended during each
	 * panel build so callers can check that they were filled.
	 */
	List notNullClassificationPropTextField;
		
	/**
	 * Property name to its input component, so entered values can be read back by property name.
	 */
	HashMap propHashMap = new HashMap();
	/**
	 * Property name to its classification attribute id, filled in step with propHashMap.
	 */
	HashMap<String, Integer> nameToIdHashMap = new HashMap<String, Integer>();
	
	TCClassificationService classificationService;
	/**
	 * Looks the default session up on every call rather than caching it.
	 */
	public TCSession getSession() {
	    return (TCSession) AifrcpPlugin.getSessionService().getDefaultSession();
    }
	public CreateClassificationPropertyPanel()
	{
		notNullClassificationPropTextField = new ArrayList();
		mainPanel = new JPanel( new BorderLayout());
		scrollPane = new JScrollPane();
		scrollPane.getViewport().setView(mainPanel);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// If creation throws, the trace is printed and icsapplicationobject stays null;
		// createPropertyPanel uses it without a check.
		classificationService = getSession().getClassificationService();
		try {
			icsapplicationobject = classificationService.newICSApplicationObject("ICM");
		} catch (TCException e) {
			e.printStackTrace();
		}
	}
	
    public JScrollPane getPropertyPanel() {
    	return scrollPane;
    }

    public ICSApplicationObject getICSApplicationObject(){
    	return icsapplicationobject;
    }
    
    public ICSView getICSView(){
    	return icsView;
    }
    
    public TCClassificationService getClassificationService(){
    	return classificationService;
    }
    public List getNotNullClassificationPropTextField() {
    	return notNullClassificationPropTextField;
    }

    public void setNotNullClassificationPropTextField(List notNullClassificationPropTextField) {
    	this.notNullClassificationPropTextField = notNullClassificationPropTextField;
    }
    
	public JScrollPane createPropertyPanel(String icsName,String icsID)
	{
		// Clears the old form and its field maps so one panel instance can be rebuilt for another
		// class.
		mainPanel.removeAll();
		propHashMap.clear();
		nameToIdHashMap.clear();
		try {
			icsapplicationobject.setView("Base", icsID);
		} catch (TCException e1) {
			e1.printStackTrace();
		}
		// When no view is available, the scroll pane is returned holding only the cleared, empty
		// content panel.
		icsView = icsapplicationobject.getView();
		if(icsView == null){
			return scrollPane;
		}
		ICSPropertyDescription propertyDescriptions[] = icsapplicationobject.getView().getPropertyDescriptions();
		JLabel northTitleLabel = new JLabel(icsName);
		JPanel propertyPanel = new JPanel();
		if (propertyDescriptions != null && propertyDescriptions.length > 0) {
			// One vertical slot per property description.
			propertyPanel.setLayout(new VerticalLayout(propertyDescriptions.length));
			for (int i = 0; i < propertyDescriptions.length; i++) {
				String displayName = propertyDescriptions[i].getDisplayName();
				boolean isMandatory = propertyDescriptions[i].isMandatory();
				ICSFormat format = propertyDescriptions[i].getFormat();
				JPanel ussPanelItem = new JPanel(new GridLayout(1, 3, 2, 2));
				ussPanelItem.setPreferredSize(new Dimension(0, 25));
				JLabel labelDisplayName = new JLabel(displayName);
				JLabel labelUnit = new JLabel(propertyDescriptions[i].getUnit());
				// Caps the visible width at 20 columns: a format size of 35 gives 20, a size of 8
				// gives 8.
				int columns = format.getSize() <= 20 ? format.getSize() : 20;
				// either a JComboBox (list format) or a JTextField
				Object propertyField = null;
				if (format.isList()) {
					// List-format properties offer only their key LOV values.
					String[] keyLovs = format.getKeyLov().getKeyValues();
					// Mandatory fields override paint to draw the required marker on top of the
					// normal rendering.
					if (isMandatory) {
						propertyField = new JComboBox(keyLovs) {
							public void paint(Graphics g) {
								super.paint(g);
								Painter.paintIsRequired(this, g);
							}
						};
					}else{
						propertyField = new JComboBox(keyLovs);
					}
				}
				else {
					if (isMandatory) {
						propertyField = new JTextField(columns) {
							public void paint(Graphics g) {
								super.paint(g);
								Painter.paintIsRequired(this, g);
							}
						};
					}else{
						propertyField = new JTextField(columns);
					}
				}
				ussPanelItem.add(labelDisplayName);	
				// Only mandatory fields are tracked, for later checks that they are not left
				// empty.
				if(isMandatory){
					notNullClassificationPropTextField.add(propertyField);
				}
				if (propertyField instanceof JTextField) {
					ussPanelItem.add((JTextField) propertyField);
				} else if (propertyField instanceof JComboBox) {
					ussPanelItem.add((JComboBox) propertyField);
				}
				ussPanelItem.add(labelUnit);
				// Rows of an abstract class are shown but disabled, so no values can be entered.
				if (icsapplicationobject.getView().isAbstract()) {
					Component[] components = ussPanelItem.getComponents();
					for (int m = 0; m < components.length; m++)
						components[m].setEnabled(false);
				}
				propertyPanel.add("top.bind.left.top", ussPanelItem);
				String propName=propertyDescriptions[i].getName();
				// A repeated property name overwrites the earlier entry in both maps.
				propHashMap.put(propName,propertyField);
				nameToIdHashMap.put(propName,propertyDescriptions[i].getId());
			}
		}
		mainPanel.add(northTitleLabel,BorderLayout.NORTH);
		mainPanel.add(propertyPanel, BorderLayout.CENTER);
		// Rows were added after the panel may already be showing, so both panels are repainted and
		// revalidated to lay them out.
		mainPanel.repaint();
		mainPanel.validate();
		scrollPane.repaint();
		scrollPane.validate();
		return scrollPane;
	}
	
	public HashMap getPropertyInfos(){
		return propHashMap;	
	}
	public HashMap getNameToIdPropertyInfos(){
		return nameToIdHashMap;	
	}
}
