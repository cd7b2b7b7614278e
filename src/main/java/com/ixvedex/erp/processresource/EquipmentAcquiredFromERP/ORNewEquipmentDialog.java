/*
 * A modal dialog that creates equipment items one at a time from a queue of rows, where each row
 * holds an ID suffix at index 0, a name at index 1 and a row number at index 2. The ID, revision
 * and name fields are filled from the first row and locked, and the lower part embeds a
 * classification tree and property panel. The finish action runs in order: it finds exactly one
 * target folder under equipmentFolder, creates the item and links it there, then builds its
 * classification object from the infos passed in through setClassificationInfos. After that it
 * moves the queue on and copies mapped classification values into the revision master form. The
 * folder name, the classification infos and the ICS view must all be set through their setters
 * before finish is pressed.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import cn.com.origin.autocode.classification.ClassificationPropertyNames;

import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.commands.newitem.NewItemDialog;
import com.teamcenter.rac.commands.newitem.NewItemPanel;
import com.teamcenter.rac.common.TCConstants;
import com.teamcenter.rac.common.controls.LOVUIComponent;
import com.teamcenter.rac.kernel.ItemValidationInfo;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSApplicationObject;
import com.teamcenter.rac.kernel.ics.ICSView;
import com.teamcenter.rac.util.FilterDocument;
import com.teamcenter.rac.util.HorizontalLayout;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;
import com.teamcenter.rac.util.Registry;
import com.teamcenter.rac.util.Separator;
import com.teamcenter.rac.util.VerticalLayout;
import com.teamcenter.rac.util.iTextArea;
import com.teamcenter.rac.util.iTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Every field is filled during construction or through setters, and the finish listener reads them
 * all back from this one instance.
 */
public class ORNewEquipmentDialog extends AbstractAIFDialog {

    private static final long serialVersionUID = 1L;

    public Frame parentFrame;
    public TCSession session;
    public NewItemPanel itemPanel;
    public JPanel textPanel;
    public JPanel itemInfoPanel;
    public JPanel namingAndNumberingPanel;
    public JPanel itemIdPanel;
    public JPanel revisionIdPanel;
    public JComboBox itemIdCombobox;
    public JComboBox revisionIdCombobox;
    public JPanel revIdPanel;
    public JPanel namePanel;
    public JPanel otherPropertyPanel;
    public JPanel nonPropertiesPanel;
    public JLabel infoLabel;
    public JLabel itemLabel;
    public JLabel descLabel;
    public JLabel uomLabel;
    public iTextField idTextField;
    public iTextField revTextField;
    public iTextField nameTextField;
    public LOVUIComponent nameLOVUI;
    public iTextArea descTextArea;
    public JScrollPane descScrollPane;
    public LOVUIComponent uomLovComboBox;
    public iTextField uomTextField;
    public JCheckBox classifyCheckBox;
    public TCComponentType[] preLoadTypes;
    public ItemValidationInfo valObj;
    public String classifyPref;
    public String classifyNewPref;
    public String classifiableTypes[];

    public String allowCopyAsRevisionPref;

    public String idRevSeparator;
    public String revNameSeparator;

    /**
     * Names of preferences read in getPreferenceSettings. The two separators are placed between
     * the ID, revision and name fields and in the label above them.
     */
    public static final String IDREV_SEPARATOR_PREF = "FLColumnCatIVFSeparatorPref";
    public static final String REVNAME_SEPARATOR_PREF = "FLColumnCatObjSeparatorPref";
    public static final String DISPLAY_ITEM_ID_NAME_MAX_COLUMNS_PREF = "TC_UI_DisplayMaxColumnsForItemIDNameFields";
    public static final String ICS_CLASSIFY_NEW = "ICS_classify_new";
    public static final String CLASSIFY_IMMEDIATE_PREFERENCE = "ICS_classify_immediately";
    public static final String ICS_CLASSIFIABLE_TYPES = "ICS_classifiable_types";
    public static final String CLASSIFY_ON = "1";
    public static final String CLASSIFY_OFF = "0";

    // data preferences
    public boolean showUOM;
    public boolean showQuantity;
    private boolean displayMaxColumnsForItemIDNameFields;

    public JPanel quantityPanel;

    protected Registry packageReg;

    public static final String PROPERTY_ITEM_ID = "item_id";
    public static final String PROPERTY_ITEM_REVISION_ID = "item_revision_id";
    public static final String PROPERTY_OBJECT_NAME = "object_name";
    public static final String PROPERTY_OBJECT_DESCRIPTION = "object_desc";
    public static final String PROPERTY_UOM = "uom_tag";
    public static final String PROPERTY_OBJECT_TYPE = "object_type";
    protected boolean revDescRequired;
    public boolean isRevRuleAttached;

    private JSplitPane classificationPanel;
    private JScrollPane tclassificationScrollPane;

    public JButton finishButton;
    public JButton closeButton;

    private JPanel buttonPanel;

    /**
     * Null until setClassificationInfos is called. Finish builds a classification object only when
     * this is set, and the queue only moves on when that succeeds.
     */
    private PackClassificationInfos ci = null;

    private ICSApplicationObject icsapplicationobject;

    private ICSView icsView;

    private TCClassificationService classificationService;

    /**
     * The queue of rows still to create. Finish removes the head after each success. Index 2 of
     * the head row must parse as an int, or finish throws NumberFormatException after the item
     * already exists.
     */
    private List<String[]> list;

    private TCComponentItemType itemType;

    private TCComponentFolder equipmentFolder;

    /**
     * Null until setFolderName is called, and finish refuses to run while it is null. The name is
     * matched against object_name at any depth under equipmentFolder.
     */
    private String folderName = null;

    /**
     * The owning dialog, which receives the row number of each created equipment.
     */
    private EquipmentAcquiredFromERPDialog dialog;

    private ORCreateClassificationPanel createClassificationPanel;

    /**
     * Key of the preference read by setRevMasterProperties to map classification attributes onto
     * form properties.
     */
    private String origin_classificationMatchItemProperties = "origin_classificationMatchItemProperties";

    /**
     * The list must hold at least one row for the ID, revision and name fields to be filled and
     * locked. With an empty list they stay blank and editable, and itemType is never looked up.
     */
    public ORNewEquipmentDialog(EquipmentAcquiredFromERPDialog dialog, TCSession session, List<String[]> list,
            TCComponentFolder equipmentFolder) {
        super(true);
        this.session = session;
        this.list = list;
        this.equipmentFolder = equipmentFolder;
        this.dialog = dialog;

        initUI();
    }

    /**
     * The order matters here. packageReg must exist before any builder reads labels from it, and
     * getPreferenceSettings must run before buildBaseItemInfoPanel, which needs both separator
     * values for its label.
     */
    public void initUI() {

        packageReg = Registry.getRegistry(NewItemDialog.class);

        setTitle("新建设备");
        getPreferenceSettings();

        JPanel mainPanel = new JPanel();
        this.setLayout(new BorderLayout());
        mainPanel.setLayout(new VerticalLayout(5, 2, 2, 2, 2));
        // This local label is added to the layout, and the field with the same name is left
        // unassigned. The alignment value 2 is SwingConstants.LEFT.
        JLabel infoLabel = new JLabel(getPageTitle(), getPageIcon(), 2);
        infoLabel.setForeground(Color.BLUE);
        buildBaseItemInfoPanel();
        this.otherPropertyPanel = buildStaticPropertiesPanel();
        mainPanel.add("top.bind.left.top", infoLabel);
        mainPanel.add("top.bind", new Separator());
        mainPanel.add("top.bind.left.top", this.itemInfoPanel);
        mainPanel.add("top.bind.left.top", this.otherPropertyPanel);

        this.classificationPanel = buildItemClassficationPanel();

        tclassificationScrollPane = new JScrollPane();
        tclassificationScrollPane
                .setHorizontalScrollBarPolicy(
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        tclassificationScrollPane
                .setVerticalScrollBarPolicy(
                        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // The scroll pane's preferred size is set to the classification panel's own preferred
        // size. Its always-visible scroll bars only come into play once the dialog is smaller than
        // that.
        tclassificationScrollPane.getViewport().setView(classificationPanel);
        Dimension classificationSize = classificationPanel.getPreferredSize();
        tclassificationScrollPane.setPreferredSize(new Dimension(
                classificationSize.width, classificationSize.height));

        buildButtonPanel();

        mainPanel.add("top.bind.left.top", tclassificationScrollPane);

        this.add("Center", mainPanel);
        this.add("South", buttonPanel);
        // The preferred size is set before pack(), so pack sizes the dialog to 700x600 instead of
        // the sum of its children.
        this.setPreferredSize(new Dimension(700, 600));
        pack();
        this.validate();
        centerToScreen();

    }

    /**
     * Looks up "<fully qualified class name>.TITLE" in the NewItemDialog registry. If that key is
     * missing or empty, it falls back to the generic "itemInfo.LABEL" text.
     */
    public String getPageTitle() {
        String s = getClass().getName() + "." + "TITLE";
        String pt = packageReg.getString(s, null);
        if (pt == null || pt.length() <= 0) {
            pt = packageReg.getString("itemInfo.LABEL");
        }
        return pt;
    }

    /**
     * Works the same way as getPageTitle, using the "<class name>.ICON" key with "info.ICON" as
     * the fallback.
     */
    public Icon getPageIcon() {
        String s = getClass().getName() + "." + "ICON";

        Icon icon = packageReg.getImageIcon(s, null);

        if (icon == null) {
            icon = packageReg.getImageIcon("info.ICON");
        }

        return icon;

    }

    /**
     * Builds the finish and close buttons. Finish runs the whole create, link, classify and
     * advance sequence for the head row of the list.
     */
    public void buildButtonPanel() {

        buttonPanel = new JPanel();
        finishButton = new JButton("完成");
        finishButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // Accumulator that getFolder fills with every matching folder found in the tree.
                List<TCComponentFolder> listFolder = new ArrayList<>();
                if (folderName != null) {
                    getFolder(equipmentFolder, listFolder, folderName);
                    int folderSize = listFolder.size();
                    // The search must produce exactly one folder. With zero or with several
                    // matches the action stops before anything is created, so no item is made.
                    if (folderSize == 0) {
                        MessageBox.post(ORNewEquipmentDialog.this,
                                "未找到" + folderName + "文件夹！", "出现问题",
                                1);
                        return;
                    } else if (folderSize > 1) {
                        MessageBox.post(ORNewEquipmentDialog.this,
                                "找到多个" + folderName + "文件夹！", "出现问题",
                                1);
                        return;
                    } else {
                        TCComponentItem item = null;
                        try {
                            // The item is created first, because the folder link, the
                            // classification object and the form properties all need it. If
                            // creation throws, item stays null and the error is shown.
                            item = itemType
                                    .create(idTextField
                                            .getText(),
                                            revTextField.getText(),
                                            "NHL8_Equipments",
                                            nameTextField
                                                    .getText(),
                                            descTextArea.getText(), null);
                        } catch (TCException e2) {
                            e2.printStackTrace();
                            MessageBox.post(ORNewEquipmentDialog.this, e2.getMessage(), "出现问题", 1);
                        }
                        if (item != null) {
                            // Exactly one folder is in the list at this point.
                            TCComponentFolder parentFolder = listFolder.get(0);
                            try {
                                // A failure here is only reported. The item already exists, and
                                // the classification step below still runs.
                                parentFolder.add("contents", item);
                                parentFolder.refresh();
                            } catch (TCException e1) {
                                e1.printStackTrace();
                                MessageBox.post(ORNewEquipmentDialog.this, e1.getMessage(), "出现问题", 1);
                            }

                            // isSuccess stays false when ci is null. The item is then created and
                            // linked, but the row stays at the head of the list and the fields
                            // keep their values.
                            boolean isSuccess = false;
                            HashMap<Integer, String> icsPropertyMap = null;
                            if (ci != null) {
                                ORCreateICOObj createICO = new ORCreateICOObj();
                                isSuccess = createICO.createICObject(
                                        getIcsView(), ci, item);
                                // The map is read after createICObject has run and is keyed by
                                // classification attribute ID. setRevMasterProperties looks values
                                // up by those IDs.
                                icsPropertyMap = ci.getIdToValueMap();
                            }

                            if (isSuccess) {
                                // The head row's number, from index 2, goes into the owning
                                // dialog's not-editable-row list before the row is removed from
                                // this queue.
                                dialog.getListNotEditableRow().add(Integer
                                        .parseInt(list.get(0)[2]));
                                list.remove(0);
                                if (list.size() > 0) {
                                    // The next row is loaded into the locked ID and name fields.
                                    // The revision field keeps the value computed from the type's
                                    // new-revision rule when the dialog was built.
                                    idTextField.setText("NHLM"
                                            + list.get(0)[0]);
                                    nameTextField.setText(list.get(0)[1]);
                                    // This still refers to the item just created, not to the row
                                    // now shown in the fields.
                                    setRevMasterProperties(item, icsPropertyMap);
                                    MessageBox.post(ORNewEquipmentDialog.this,
                                            item + "创建成功！", "成功",
                                            2);
                                } else {
                                    // When the queue is empty, the properties are copied and the
                                    // dialog is closed before the final success message is posted.
                                    setRevMasterProperties(item, icsPropertyMap);
                                    dispose();
                                    MessageBox.post(ORNewEquipmentDialog.this,
                                            "所选设备全部创建成功！", "成功",
                                            2);
                                }
                            }
                        }
                    }
                } else {
                    MessageBox.post(ORNewEquipmentDialog.this, "请选择要发送的分类对象", "警告",
                            1);
                }
            }
        });
        closeButton = new JButton("关闭");
        closeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                dispose();
            }
        });
        buttonPanel.add(finishButton);
        buttonPanel.add(closeButton);

    }

    /**
    *
    * 在创建分类属性后，将分类属性值根据首选项配置的内容赋值到对应的对象属性中
    *
    * @param item
    * @param icsPropertyMap
    */
    public void setRevMasterProperties(TCComponentItem item, HashMap<Integer, String> icsPropertyMap) {
        // Only called after createICObject reports success, so icsPropertyMap comes from a
        // non-null ci. If the preference is absent, nothing is copied.
        HashMap<String, String> preference = TCPreferenceUitl
                .getPreferenceHashMap(session, 0,
                        origin_classificationMatchItemProperties);
        if (preference == null)
            return;
        /**
         * 取得NHL8_Equipments的对象属性映射
         */
        String equipmentsMapping = preference.get("NHL8_Equipments_RevisionMaster");
        // Each ";"-separated entry must have the form "<attribute id>&&<form property name>", and
        // the ID must parse as an Integer. For example, "100&&pr6_filling_speed" gives the pair
        // ["100","pr6_filling_speed"] and puts icsPropertyMap.get(100) under pr6_filling_speed. An
        // entry without "&&" throws ArrayIndexOutOfBoundsException, and an ID missing from the map
        // stores null for that property.
        if (equipmentsMapping != null && equipmentsMapping.length() > 0) {
            TCComponentForm form = null;
            try {
                // The target is the master form of the item's latest revision, reached through the
                // IMAN_master_form_rev relation. If this lookup fails, the error is only printed.
                form = (TCComponentForm) item.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev");
            } catch (TCException e2) {
                e2.printStackTrace();
            }
            // {100;pr6_filling_speed&&pr6_filling_speed;}
            String[] propertyStrings = equipmentsMapping.split(";");
            Map<String, String> formProperties = new HashMap<>();
            for (int i = 0; i < propertyStrings.length; i++) {
                String[] propertyString = propertyStrings[i].split("&&");
                formProperties.put(propertyString[1], icsPropertyMap.get(Integer.valueOf(propertyString[0])));
            }
            try {
                // All mapped properties are set together, then saved and refreshed, so the form
                // shows the stored values.
                form.setProperties(formProperties);
                form.save();
                form.refresh();
            } catch (TCException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
    *
    * 获取指定名称的文件夹
    *
    * @param folder
    * @param listFolder
    * @param folderName
    */
    public void getFolder(TCComponentFolder folder,
            List<TCComponentFolder> listFolder,
            String folderName) {
        // Depth-first search through every descendant folder, not only direct children. Each
        // folder whose object_name equals folderName is appended to listFolder. The search keeps
        // going into matched folders as well, so nested folders with the same name all count.
        try {
            AIFComponentContext[] children = folder.getChildren();
            int length = children.length;
            for (int i = 0; i < length; i++) {
                if (children[i].getComponent() instanceof TCComponentFolder) {
                    TCComponentFolder tcComponentFolder = (TCComponentFolder) children[i].getComponent();
                    try {
                        // An error reading one folder's name is printed and skipped, and the
                        // recursion below still walks into that folder.
                        if (children[i].getComponent().getProperty("object_name").equals(folderName)) {
                            listFolder.add(tcComponentFolder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.getFolder(tcComponentFolder, listFolder, folderName);
                }
            }
        } catch (TCException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建ui
     */
    public void buildBaseItemInfoPanel() {

        String itemId = packageReg.getString("itemId");

        String itemRev = packageReg.getString("rev");

        String name = packageReg.getString("name");

        // The header text is joined with spaces around the separator preferences. For example,
        // registry texts "ID", "Rev" and "Name" with separators "/" and "-" give "ID / Rev -
        // Name".
        String label = itemId + " " + idRevSeparator + " " + itemRev + " "
                + revNameSeparator + " " + name;

        itemLabel = new JLabel(label);
        // Length limits are counted in the server's encoding through each field's FilterDocument.
        String s = TCSession.getServerEncodingName(session);
        FilterDocument itemIdDocument = new FilterDocument(TCConstants
                .getDefaultMaxNameSize(session), s);
        // The ID and name fields accept up to the session's default maximum name size. They are 32
        // columns wide when the display preference is true, otherwise 15 and 10.
        idTextField = new iTextField(
                itemIdDocument,
                "",
                (this.displayMaxColumnsForItemIDNameFields ? 32 : 15),
                TCConstants.getDefaultMaxNameSize(session), true, null);

        // Each field gets its own new FilterDocument. The variable is only reused as a holder. The
        // revision is limited to 32 characters.
        itemIdDocument = new FilterDocument(32, s);
        revTextField = new iTextField(itemIdDocument, "", 5, 32,
                true, null);

        itemIdDocument = new FilterDocument(TCConstants
                .getDefaultMaxNameSize(session), s);
        nameTextField = new iTextField(
                itemIdDocument,
                "",
                (this.displayMaxColumnsForItemIDNameFields ? 32 : 10),
                TCConstants.getDefaultMaxNameSize(session), true, null);

        namePanel = new JPanel(new HorizontalLayout());
        // With at least one row, the fields show the values that finish will pass to create and
        // are disabled so they cannot be changed.
        if (list.size() > 0) {
            // The ID is "NHLM" followed by the row's index-0 value, so "0001" becomes "NHLM0001".
            idTextField.setText("NHLM" + list.get(0)[0]);
            idTextField.setEnabled(false);
            try {
                itemType = (TCComponentItemType) session.getTypeComponent("NHL8_Equipments");
                // The revision comes from the type's own new-revision rule. itemType is set only
                // here, and the finish action depends on it.
                revTextField.setText(itemType.getNewRev(null));
            } catch (TCException e1) {
                e1.printStackTrace();
            }
            revTextField.setEnabled(false);
            nameTextField.setText(list.get(0)[1]);
            nameTextField.setEnabled(false);
        }

        namePanel.add("unbound.bind.left.center", nameTextField);
        revIdPanel = new JPanel(new HorizontalLayout());
        revIdPanel.add("left.bind.left.center", revTextField);
        textPanel = new JPanel(new HorizontalLayout());
        textPanel.add("left.nobind", idTextField);
        textPanel.add("left", new JLabel(idRevSeparator));
        textPanel.add("left.nobind", revIdPanel);
        textPanel.add("left", new JLabel(revNameSeparator));
        textPanel.add("unbound.bind", namePanel);

        // These combo boxes start with no selection, and their panels are built beside the text
        // fields.
        this.itemIdCombobox = new JComboBox();
        Dimension d = new Dimension(100, 20);
        this.itemIdCombobox.setPreferredSize(d);
        this.itemIdCombobox.setSelectedIndex(-1);

        this.itemIdPanel = new JPanel(new HorizontalLayout());
        this.itemIdPanel.add("left", new JLabel(packageReg.getString("itemId")));
        this.itemIdPanel.add("left", this.itemIdCombobox);

        this.revisionIdCombobox = new JComboBox();
        this.revisionIdCombobox.setPreferredSize(d);
        this.revisionIdCombobox.setSelectedIndex(-1);

        this.revisionIdPanel = new JPanel(new HorizontalLayout());
        this.revisionIdPanel.add("left", new JLabel(packageReg.getString("rev")));
        this.revisionIdPanel.add("left", this.revisionIdCombobox);

        this.itemInfoPanel = new JPanel(new VerticalLayout());
        this.itemInfoPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                packageReg.getString("itemInformation")));
        // Only the header label and the row of text fields are placed in the bordered item panel.
        itemInfoPanel.add("top", itemLabel);
        itemInfoPanel.add("top.bind", textPanel);

    }

    /**
     * 加载首选项
     */
    public void getPreferenceSettings() {
        // All five values are fetched in one batch. Indexes 0 to 4 of preferenceVals line up with
        // prefToGet, and locType gives the location for each one: 0 for the separators, 4 for the
        // rest.
        TCPreferenceService prefService = session.getPreferenceService();
        String prefToGet[] = { IDREV_SEPARATOR_PREF, REVNAME_SEPARATOR_PREF,
                ICS_CLASSIFY_NEW, CLASSIFY_IMMEDIATE_PREFERENCE, DISPLAY_ITEM_ID_NAME_MAX_COLUMNS_PREF };
        int locType[] = { 0, 0, 4, 4, 4 };
        String preferenceVals[] = prefService.getStrings(locType, prefToGet);

        // Each value falls back to its own single lookup when the batch returned null or fewer
        // entries than its index needs.
        if ((preferenceVals != null) && (preferenceVals.length > 0)) {
            this.idRevSeparator = preferenceVals[0];
        } else {
            this.idRevSeparator = prefService.getString(
                    0, IDREV_SEPARATOR_PREF);
        }

        if ((preferenceVals != null) && (preferenceVals.length > 1)) {
            this.revNameSeparator = preferenceVals[1];
        } else {
            this.revNameSeparator = prefService.getString(
                    0, REVNAME_SEPARATOR_PREF);
        }

        // classification preference settings
        if ((preferenceVals != null) && (preferenceVals.length > 2)) {
            this.classifyNewPref = preferenceVals[2];
        } else {
            this.classifyNewPref = prefService.getString(
                    4, ICS_CLASSIFY_NEW);
        }

        if ((preferenceVals != null) && (preferenceVals.length > 3)) {
            this.classifyPref = preferenceVals[3];
        } else {
            this.classifyPref = prefService.getString(
                    4,
                    CLASSIFY_IMMEDIATE_PREFERENCE);
        }

        // Read separately as a boolean. buildBaseItemInfoPanel uses it to choose the field widths.
        this.displayMaxColumnsForItemIDNameFields = prefService.isTrue(
                4, DISPLAY_ITEM_ID_NAME_MAX_COLUMNS_PREF);

        this.allowCopyAsRevisionPref = prefService.getString(
                3, "Allow_Copy_As_Revision");
        this.classifiableTypes = prefService
                .getStringArray(4,
                        ICS_CLASSIFIABLE_TYPES, null);

    }

    /**
     * 构建otherPropertyPanel
     */
    public JPanel buildStaticPropertiesPanel() {
        String s = TCSession.getServerEncodingName(session);
        this.descLabel = new JLabel(packageReg.getString("description"));
        // The description holds at most 240 characters in the server encoding and wraps at word
        // boundaries inside a 3-row, 30-column area.
        FilterDocument fd = new FilterDocument(240, s);
        this.descTextArea = new iTextArea(fd, "", 3, 30, 240, false, null);
        this.descTextArea.setLineWrap(true);
        this.descTextArea.setWrapStyleWord(true);
        this.descScrollPane = new JScrollPane(this.descTextArea);

        this.uomLabel = new JLabel(packageReg.getString("unitOfMeasure"));
        this.uomTextField = new iTextField();
        // The unit of measure shows fixed text and is disabled. The finish action never reads it.
        this.uomTextField.setText("每个");
        this.uomTextField.setEnabled(false);
        // PropertyLayout constraints read as row.column: description in row 1 and unit in row 2,
        // with the description area stretching both ways.
        JPanel otherPropertiesPanel = new JPanel(new PropertyLayout());
        otherPropertiesPanel.add("1.1.left.top", this.descLabel);
        otherPropertiesPanel.add("1.2.center.center.resizable.resizable", this.descScrollPane);
        otherPropertiesPanel.add("2.1.right.top", this.uomLabel);
        otherPropertiesPanel.add("2.2", this.uomTextField);
        return otherPropertiesPanel;
    }

    /**
     * 构建分类选择面板
     */
    public JSplitPane buildItemClassficationPanel() {
        JSplitPane jSplitPane = new JSplitPane();
        // The classification panel gets this dialog, which gives it a way to call
        // setClassificationInfos and the other setters that finish depends on.
        createClassificationPanel = new ORCreateClassificationPanel(this);
        try {
            // The left side is a classification tree rooted at "ICM" / "Classification root" over
            // the group type. The right side shows properties of the chosen class.
            JScrollPane createClassificationInfoPanel = createClassificationPanel.CreateClassificationInfoPanel("ICM",
                    "Classification root", ClassificationPropertyNames.icsGroupType);
            JScrollPane createPropertyInfoPanel = createClassificationPanel.createPropertyInfoPanel();
            jSplitPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "请选择分类"));
            jSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            jSplitPane.setDividerLocation(0.5d);
            jSplitPane.setDividerSize(7);
            jSplitPane.setLeftComponent(createClassificationInfoPanel);
            jSplitPane.setRightComponent(createPropertyInfoPanel);
            jSplitPane.setAutoscrolls(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSplitPane;
    }

    public PackClassificationInfos getClassificationInfos() {
        return ci;
    }

    /**
     * Supplies the classification data for the next finish. Both createICObject and the form
     * property copy read it.
     */
    public void setClassificationInfos(PackClassificationInfos ci) {
        this.ci = ci;
    }

    public ICSApplicationObject getIcsapplicationobject() {
        return icsapplicationobject;
    }

    public void setIcsapplicationobject(
            ICSApplicationObject icsapplicationobject) {
        this.icsapplicationobject = icsapplicationobject;
    }

    public ICSView getIcsView() {
        return icsView;
    }

    /**
     * The view stored here is passed to createICObject when finish runs.
     */
    public void setIcsView(ICSView icsView) {
        this.icsView = icsView;
    }

    public TCClassificationService getClassificationService() {
        return classificationService;
    }

    public void setClassificationService(
            TCClassificationService classificationService) {
        this.classificationService = classificationService;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Must be set to a non-null name before finish will search for the target folder.
     */
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

}
