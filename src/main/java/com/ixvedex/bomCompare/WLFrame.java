/*
 * Compares two Teamcenter BOM structures and shows their differences in a Swing window. The
 * constructor runs init, which walks one tree with getMEOP1 (lines of item type ML8_Part or
 * ML8_RawMaterial) and the other with getMEOP2 (lines whose bl_occ_type is MEConsumed), summing
 * quantities per item ID into the comp1/comp2 lists and maps; whichever input has item type
 * ML8_Refrigerator goes to getMEOP1. compareData then splits the IDs into three row vectors:
 * unique to comp1, unique to comp2, and present in both with different quantities. The three
 * buttons swap which vector backs the one table, and clicking a row finds and selects the line
 * with that ID in the BOM tree of the current application.
 */
package com.ixvedex.bomCompare;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.pse.operations.ExpandBelowOperation;
import com.teamcenter.rac.psebase.AbstractBOMLineViewerApplication;
import com.teamcenter.rac.psebase.common.AbstractViewableNode;
import com.teamcenter.rac.psebase.common.AbstractViewableTreeTable;
import com.teamcenter.rac.treetable.IViewableNode;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * The comparison is computed once, in the constructor; to see changed BOM data the frame must be
 * rebuilt, which is what the refresh button does.
 */
public class WLFrame extends JFrame {
    private AbstractAIFApplication app;
    private TCSession session;
    private InterfaceAIFComponent comp1;
    private InterfaceAIFComponent comp2;
    /**
     * Item IDs from the getMEOP1 walk, in first-seen order and without duplicates; this order
     * drives the row order in compareData.
     */
    private List<String> comp1List = new ArrayList<>();
    /**
     * Maps each comp1List ID to [item_id, object_name, summed quantity]; compareData parses index
     * 2 as a float.
     */
    private Map<String, List<String>> comp1Data = new HashMap<>();
    /**
     * IDs from the getMEOP2 walk, cut before the first '-', so 'P100-01' and 'P100-02' share one
     * entry and their quantities add up.
     */
    private List<String> comp2List = new ArrayList<>();
    /**
     * IDs seen by the first, unpruned getMEOP1 walk; compareData uses it so a comp2-side ID whose
     * partner was pruned is not reported as unique.
     */
    private List<String> firstPassComp1List = new ArrayList<>();
    /**
     * Same layout as comp1Data, but keyed by the truncated ID.
     */
    private Map<String, List<String>> comp2Data = new HashMap<>();
    /**
     * IDs found by both first-pass walks; on the second pass getMEOP1 records such a line but does
     * not descend below it.
     */
    private List<String> sameList = new ArrayList<>();
    /**
     * Which view is in the table: 1, 2 or 3 for sourceOnlyRows, targetOnlyRows, quantityDiffRows; the
     * row-click handler reads it.
     */
    private int selectButton = 1;
    private List<Integer> lightRow = new ArrayList<>();
    /**
     * Rows unique to the constructor's comp1, each [sequence, ID, name, quantity], whichever walk
     * produced them.
     */
    private Vector sourceOnlyRows = new Vector<>();
    /**
     * Rows unique to the constructor's comp2, same layout as sourceOnlyRows.
     */
    private Vector targetOnlyRows = new Vector<>();
    /**
     * Rows whose ID is on both sides with different quantities: sequence, then comp1's ID, name
     * and quantity, then comp2's.
     */
    private Vector quantityDiffRows = new Vector<>();
    private String[] Names;
    private JLabel headLabel;
    private JLabel targetLabel;
    private JTextArea headName;
    private JTextArea targetName;
    private JButton refreshButton;
    private JButton cancelButton;
    private JButton[] topBtns;
    private CardLayout tableSwitch = new CardLayout();
    private JPanel table;
    /**
     * True when comp1 is the ML8_Refrigerator line and so was walked by getMEOP1; when false,
     * compareData swaps the walk results back into comp1/comp2 order.
     */
    private boolean comp1IsRefrigerator = true;
    /**
     * Tree row found by getNode, -1 when none; reset after each click.
     */
    private int selectRow = -1;
    private JTable mainTable;
    private String[] header1 = {"序号", "ID", "名称", "数量"};

    /**
     * Names[0] and Names[1] fill the two text areas at the top, so the array needs at least two
     * entries; comp1 and comp2 are cast to TCComponentBOMLine in init.
     */
    public WLFrame(TCSession session, InterfaceAIFComponent comp1, InterfaceAIFComponent comp2, String[] Names) {
        this.session = session;
        this.Names = Names;
        this.comp1 = comp1;
        this.comp2 = comp2;
        init();
    }

    /**
     * The comparison runs before any component is built, so the table model is filled from the
     * start; a TCException during the walks is shown and the window does not open.
     */
    private void init() {
        try {
            // First pass collects the shared IDs, second pass collects the data without descending below shared parts
            if (((TCComponentBOMLine) comp1).getItem().getType().equals("ML8_Refrigerator")) {
                getMEOP1(comp1);
                getMEOP2(comp2);
                // getSameID must run between the passes: it needs the unpruned lists, and the
                // second getMEOP1 walk reads sameList to prune.
                getSameID();
                firstPassComp1List.addAll(comp1List);
                // Only the lists are cleared; the maps keep their entries, but the second walk
                // overwrites each ID on its first visit because the cleared list no longer holds
                // it, so quantities are not doubled. Example: an ID seen twice at 2 gives 4.0
                // after pass one, then 2 and 4.0 again in pass two.
                comp1List.clear();
                comp2List.clear();
                getMEOP1(comp1);
                getMEOP2(comp2);

            } else {
                // Roles swapped: comp2 is walked as the part tree and comp1 as the MEConsumed
                // tree.
                comp1IsRefrigerator = false;
                getMEOP1(comp2);
                getMEOP2(comp1);
                getSameID();
                firstPassComp1List.addAll(comp1List);
                comp1List.clear();
                comp2List.clear();
                getMEOP1(comp2);
                getMEOP2(comp1);
            }
        } catch (TCException e) {
            e.printStackTrace();
            MessageBox.post(e);
            return;
        }
        // Needs both second-pass walks finished, since it reads all four lists and maps.
        compareData();
        this.setTitle("对比结果");
        this.setSize(new Dimension(1000, 600));
        this.setLayout(new BorderLayout());
        this.setResizable(true);
        this.setAlwaysOnTop(true);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
        Container container = this.getContentPane();
        container.setLayout(new BorderLayout());
        container.setSize(new Dimension(1000, 600));
        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel tablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        headLabel = new JLabel("源目标");
        headLabel.setPreferredSize(new Dimension(450, 20));
        targetLabel = new JLabel("目标对象");
        targetLabel.setPreferredSize(new Dimension(450, 20));
        headName = new JTextArea(Names[0]);
        headName.setPreferredSize(new Dimension(450, 60));
        targetName = new JTextArea(Names[1]);
        targetName.setPreferredSize(new Dimension(450, 60));

        // FlowLayout ignores these constraint strings, so components flow left to right in add
        // order; in the 1000-pixel width two 450-pixel components fit per row, putting each label
        // above its text area.
        namePanel.add("1.1.left.top", headLabel);
        namePanel.add("1.2.left.top", targetLabel);

        namePanel.add("2.1.left.top", headName);
        namePanel.add("2.2.left.top", targetName);

        namePanel.setPreferredSize(new Dimension(1000, 100));

        topBtns = new JButton[3];
        topBtns[0] = new JButton("源对象独有数据");
        topBtns[1] = new JButton("目标对象独有数据");
        topBtns[2] = new JButton("数量差异数据");

        // Marks the first button current, matching the sourceOnlyRows data the model starts with and
        // selectButton's initial 1.
        topBtns[0].setSelected(true);
        for (JButton btn : topBtns) {
            tablePanel.add("1.1.left.top", btn);
            // All three buttons share one listener, which tells them apart by label text.
            btn.addActionListener(panelSwitch());
        }

        Vector headVector = new Vector();
        headVector.add("序号");
        headVector.add("ID");
        headVector.add("名称");
        headVector.add("数量");
        DefaultTableModel dtm = new DefaultTableModel(sourceOnlyRows, headVector);
        mainTable = new JTable(dtm);
        mainTable.setRowHeight(30);
        // Clicking a row selects the matching line in the current BOM tree
        mainTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = mainTable.getSelectedRow();
                if (row < 0) {
                    return;
                }

                // The cast expects the current application to be a BOM line viewer; the search
                // always uses the tree of whichever application is current, not the lines passed
                // to the constructor.
                AbstractBOMLineViewerApplication bomapp = (AbstractBOMLineViewerApplication) AIFUtility.getCurrentApplication();

                AbstractViewableTreeTable m_tree = null;
                if (m_tree == null) {
                    m_tree = bomapp.getAbstractViewableTreeTable();
                } else {
                    m_tree = bomapp.getAbstractViewableTreeTable();
                }

                ExpandBelowOperation operation = new ExpandBelowOperation(m_tree);
                session.queueOperation(operation, true);

                // The search starts at the root node; its item type decides, on the
                // quantity-difference view, whether an ID is taken at all.
                AbstractViewableNode TopNode = (AbstractViewableNode) m_tree.getRootNode();
                String type = "";
                try {
                    type = ((IViewableNode) TopNode).getBOMLine().getItem().getType();
                } catch (TCException e2) {
                    e2.printStackTrace();
                }
                String ID = "";
                // Every view reads the ID from column 1, which on the quantity-difference view is
                // always comp1's ID; there it is set only when the root's item type equals comp1's
                // or comp2's, otherwise ID stays empty.
                switch (selectButton) {
                    case 1:
                        ID = (String) mainTable.getValueAt(row, 1);
                        break;
                    case 2:
                        ID = (String) mainTable.getValueAt(row, 1);
                        break;
                    case 3:
                        try {
                            if (type.equals(((TCComponentBOMLine) comp1).getItem().getType())) {
                                ID = (String) mainTable.getValueAt(row, 1);
                            } else if (type.equals(((TCComponentBOMLine) comp2).getItem().getType())) {
                                ID = (String) mainTable.getValueAt(row, 1);
                            }
                        } catch (TCException e1) {
                            e1.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                try {
                    // getNode leaves the found row in selectRow; it is reset to -1 afterwards so
                    // the next click starts clean.
                    getNode(TopNode, ID, m_tree);
                    if (selectRow >= 0) {
                        m_tree.clearSelection();
                        m_tree.setRowSelectionInterval(selectRow, selectRow);
                        selectRow = -1;
                    } else {
                        m_tree.clearSelection();
                        selectRow = -1;
                    }
                } catch (NumberFormatException | TCException e1) {
                    e1.printStackTrace();
                }

                session.queueOperation(operation, false);
            }
        });


        JScrollPane tableScrollPane = new JScrollPane();
        tableScrollPane.setPreferredSize(new Dimension(900, 300));
        tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane.setViewportView(mainTable);

        tablePanel.add("2.1.left.top", tableScrollPane);

        refreshButton = new JButton("刷新");
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The old frame is disposed before the new one repeats both tree walks and the
                // comparison from the same inputs.
                WLFrame.this.dispose();
                new WLFrame(session, comp1, comp2, Names);
            }
        });
        cancelButton = new JButton("取消");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                WLFrame.this.dispose();
            }
        });
        buttonPanel.add(refreshButton);
        buttonPanel.add(cancelButton);
        buttonPanel.setPreferredSize(new Dimension(1000, 100));

        container.add(namePanel, BorderLayout.NORTH);
        container.add(tablePanel, BorderLayout.CENTER);
        container.add(buttonPanel, BorderLayout.SOUTH);
        // the frame is already showing: lay out the panels added since
        this.validate();
    }

    /**
     * Builds the listener shared by the three buttons: it marks only the clicked button selected,
     * puts the matching row vector into the existing model with a fresh header, and records the
     * view in selectButton for the click handler.
     */
    private ActionListener panelSwitch() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String text = ((JButton) e.getSource()).getText();
                for (int i = 0; i < topBtns.length; i++) {
                    topBtns[i].setSelected(topBtns[i].getText().equals(text));
                }
                // Matches on the exact button labels set in init; a relabelled button would fall
                // through and change nothing.
                switch (text) {
                    case "源对象独有数据":
                        Vector headVector1 = new Vector();
                        headVector1.add("序号");
                        headVector1.add("ID");
                        headVector1.add("名称");
                        headVector1.add("数量");
                        DefaultTableModel dtm1 = (DefaultTableModel) mainTable.getModel();
                        dtm1.setDataVector(sourceOnlyRows, headVector1);
                        mainTable.updateUI();
                        selectButton = 1;
                        break;
                    case "目标对象独有数据":
                        Vector headVector2 = new Vector();
                        headVector2.add("序号");
                        headVector2.add("ID");
                        headVector2.add("名称");
                        headVector2.add("数量");
                        DefaultTableModel dtm2 = (DefaultTableModel) mainTable.getModel();
                        dtm2.setDataVector(targetOnlyRows, headVector2);
                        mainTable.updateUI();
                        selectButton = 2;
                        break;
                    case "数量差异数据":
                        // The quantity-difference view has seven columns: comp1's ID, name and
                        // quantity, then comp2's.
                        Vector headVector3 = new Vector();
                        headVector3.add("序号");
                        headVector3.add("ID");
                        headVector3.add("名称");
                        headVector3.add("数量");
                        headVector3.add("ID");
                        headVector3.add("名称");
                        headVector3.add("数量");
                        DefaultTableModel dtm3 = (DefaultTableModel) mainTable.getModel();
                        dtm3.setDataVector(quantityDiffRows, headVector3);
                        mainTable.updateUI();
                        selectButton = 3;
                        break;
                }
            }
        };
    }

    /**
     * Depth-first walk that records every ML8_Part or ML8_RawMaterial line under its full item_id
     * and sums quantities per ID, a missing or empty bl_quantity counting as 1. A line is recorded
     * before the pruning check, so a line in sameList is itself counted while its children are
     * skipped. Example: the same part at '2' and at an empty quantity gives '3.0', since the sum
     * goes through Float.
     */
    private void getMEOP1(InterfaceAIFComponent MEOP) throws TCException {
        AIFComponentContext[] meops = ((TCComponentBOMLine) MEOP).getChildren();
        if (((TCComponentBOMLine) MEOP).getItem().getType().equals("ML8_Part") || ((TCComponentBOMLine) MEOP).getItem().getType().equals("ML8_RawMaterial")) {
            List<String> partData = new ArrayList<>();
            if (!comp1List.contains(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"))) {
                comp1List.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
                partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
                partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
                partData.add(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null || ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1" : ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));
                comp1Data.put(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"), partData);
            } else {
                // Same part seen again: add up the quantities
                Float oldnum = Float.valueOf(comp1Data.get(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id")).get(2));
                Float newnum = Float.valueOf(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null || ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1" : ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));
                // A fresh list replaces the stored one: the ID keeps its first position in
                // comp1List, but the name comes from the latest line.
                partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
                partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
                partData.add(String.valueOf(oldnum + newnum));
                comp1Data.put(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"), partData);
            }
        }
        // During the first pass sameList is still empty, so the whole tree is walked.
        if (meops.length == 0 || meops == null || sameList.contains(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"))) {
            return;
        } else {
            for (AIFComponentContext meop : meops) {
                getMEOP1((TCComponentBOMLine) meop.getComponent());
            }
        }
    }

    /**
     * Depth-first walk that records only lines whose bl_occ_type is MEConsumed, whatever their
     * item type, keyed by the ID cut before the first '-', with quantities summed as in getMEOP1.
     * It never prunes, so both passes collect the same data.
     */
    private void getMEOP2(InterfaceAIFComponent MEOP) throws TCException {
        AIFComponentContext[] meops = ((TCComponentBOMLine) MEOP).getChildren();
        if (((TCComponentBOMLine) MEOP).getStringProperty("bl_occ_type").equals("MEConsumed")) {
            List<String> partData = new ArrayList<>();
            // Only the part of the ID before the first "-" is compared
            String ID = ((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id");
            if (ID.indexOf("-") >= 0) {
                // Example: 'P100-02' is stored as 'P100'; an ID without '-' is kept whole.
                ID = ID.split("-")[0];
            }
            if (!comp2List.contains(ID)) {
                comp2List.add(ID);
                partData.add(ID);
                partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
                partData.add(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null || ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1" : ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));
                comp2Data.put(ID, partData);
            } else {
                // Reads the running sum stored so far, so a third occurrence adds to the total
                // rather than to the first quantity.
                Float oldnum = Float.valueOf(comp2Data.get(ID).get(2));
                Float newnum = Float.valueOf(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null || ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1" : ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));
                partData.add(ID);
                partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
                partData.add(String.valueOf(oldnum + newnum));
                comp2Data.put(ID, partData);
            }
        }
        if (meops.length == 0 || meops == null) {
            return;
        } else {
            for (AIFComponentContext meop : meops) {
                getMEOP2((TCComponentBOMLine) meop.getComponent());
            }
        }
    }

    /**
     * Searches forward from Node in getNextNode order, comparing each line's full ID and its ID cut
     * before the first '-' with ID, and stores the tree row of the first match in selectRow. If
     * nothing matches, selectRow keeps its previous value. It recurses once per node visited.
     */
    private void getNode(AbstractViewableNode Node, String ID, AbstractViewableTreeTable m_tree) throws NumberFormatException, TCException {
        AbstractViewableNode nextNode = (AbstractViewableNode) Node.getNextNode();
        TCComponentBOMLine NodeBOMLine = ((IViewableNode) Node).getBOMLine();
        String itemId = NodeBOMLine.getItemRevision().getStringProperty("item_id");
        if (itemId.equals(ID) || getID(NodeBOMLine).equals(ID)) {
            selectRow = m_tree.getRowForNode(Node);
            return;
        } else if (nextNode != null) {
            getNode(nextNode, ID, m_tree);
        } else {
            return;
        }

    }

    /**
     * Same truncation as getMEOP2; example: 'A12-3' gives 'A12'.
     */
    private String getID(TCComponentBOMLine bomline) throws TCException {
        String ID = bomline.getItemRevision().getStringProperty("item_id");
        if (ID.indexOf("-") >= 0) {
            return ID.split("-")[0];
        }
        return ID;
    }

    /**
     * Collects IDs present in both lists, in comp1List order, with a List.contains scan per entry;
     * called once, after the first pass.
     */
    private void getSameID() {
        for (int i = 0; i < comp1List.size(); i++) {
            if (comp2List.contains(comp1List.get(i))) {
                sameList.add(comp1List.get(i));
            }
        }
    }

    /**
     * Matches by exact string equality between the full IDs of the getMEOP1 walk and the truncated
     * IDs of the getMEOP2 walk; since comp2List holds no duplicates, each comp1List ID has at most
     * one partner. Quantities are compared as floats, so '2' and '2.0' count as equal.
     */
    private void compareData() {
        // comp2List IDs that found a partner, so the second loop can skip them.
        List<String> matchedIds = new ArrayList<>();
        for (int i = 0; i < comp1List.size(); i++) {
            int matchCount = 0;
            for (int j = 0; j < comp2List.size(); j++) {
                if (comp1List.get(i).equals(comp2List.get(j))) {
                    matchCount++;
                    if (!matchedIds.contains(comp2List.get(j))) {
                        matchedIds.add(comp2List.get(j));
                    }
                    if (Float.parseFloat(comp1Data.get(comp1List.get(i)).get(2)) != Float.parseFloat(comp2Data.get(comp2List.get(j)).get(2))) {
                        Vector rowVector = new Vector();
                        // Sequence numbers are 1-based and follow the vector's current size, e.g.
                        // the third row added gets '3'.
                        rowVector.add(String.valueOf(quantityDiffRows.size() + 1));
                        // Keeps comp1's columns first whichever walk produced them.
                        if (comp1IsRefrigerator) {
                            rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
                            rowVector.add(comp1Data.get(comp1List.get(i)).get(1));
                            rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
                            rowVector.add(comp2Data.get(comp2List.get(j)).get(0));
                            rowVector.add(comp2Data.get(comp2List.get(j)).get(1));
                            rowVector.add(comp2Data.get(comp2List.get(j)).get(2));
                        } else {
                            rowVector.add(comp2Data.get(comp2List.get(j)).get(0));
                            rowVector.add(comp2Data.get(comp2List.get(j)).get(1));
                            rowVector.add(comp2Data.get(comp2List.get(j)).get(2));
                            rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
                            rowVector.add(comp1Data.get(comp1List.get(i)).get(1));
                            rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
                        }


                        quantityDiffRows.add(rowVector);
                    }
                    break;
                }
            }
            // matchCount stays 0 only when no comp2List ID matched.
            if (matchCount == 0) {
                Vector rowVector = new Vector();
                // An unmatched getMEOP1 ID belongs to comp1 when comp1IsRefrigerator and to comp2 otherwise.
                if (comp1IsRefrigerator) {
                    rowVector.add(String.valueOf(sourceOnlyRows.size() + 1));
                    rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
                    rowVector.add(comp1Data.get(comp1List.get(i)).get(1));
                    rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
                    sourceOnlyRows.add(rowVector);
                } else {
                    rowVector.add(String.valueOf(targetOnlyRows.size() + 1));
                    rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
                    rowVector.add(comp1Data.get(comp1List.get(i)).get(1));
                    rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
                    targetOnlyRows.add(rowVector);
                }
            }
        }

        for (int k = 0; k < comp2List.size(); k++) {
            // A getMEOP2 ID counts as unique only if no getMEOP1 ID matched it and the unpruned
            // first pass never saw it; the second check keeps IDs whose partner sat below a shared
            // line out of the unique list.
            if (!matchedIds.contains(comp2List.get(k)) && !firstPassComp1List.contains(comp2List.get(k))) {
                Vector rowVector = new Vector();
                // Placed by comp1IsRefrigerator the opposite way from the first loop, since these IDs come from
                // the other walk.
                if (comp1IsRefrigerator) {
                    rowVector.add(String.valueOf(targetOnlyRows.size() + 1));
                    rowVector.add(comp2Data.get(comp2List.get(k)).get(0));
                    rowVector.add(comp2Data.get(comp2List.get(k)).get(1));
                    rowVector.add(comp2Data.get(comp2List.get(k)).get(2));
                    targetOnlyRows.add(rowVector);
                } else {
                    rowVector.add(String.valueOf(sourceOnlyRows.size() + 1));
                    rowVector.add(comp2Data.get(comp2List.get(k)).get(0));
                    rowVector.add(comp2Data.get(comp2List.get(k)).get(1));
                    rowVector.add(comp2Data.get(comp2List.get(k)).get(2));
                    sourceOnlyRows.add(rowVector);
                }
            }
        }

    }

}
