/*
 * Compares two bill-of-materials structures and shows their differences in one window. Both
 * starting components are treated as BOM lines and walked depth first, and each line's item ID,
 * name and quantity go into a per-side list of IDs plus a map from ID to those three values, with
 * repeated IDs merged by summing quantities. compareData then splits the IDs into source-only
 * rows, target-only rows and shared IDs with unequal quantities. One table swaps among these three
 * row vectors when the top buttons are pressed. Clicking a row finds its ID in the tree of the
 * current BOM viewer application and selects the matching row there.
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
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is gathered, compared and built from the constructor alone; Names must hold at least
 * two entries, shown as the source and target names.
 */
public class CXGYFrame extends JFrame {

	private AbstractAIFApplication app;
	private TCSession session;

	private InterfaceAIFComponent comp1;
	private InterfaceAIFComponent comp2;

	/**
	 * Source IDs without duplicates, in the order first met during the walk; compareData iterates
	 * in this order, so it sets the row order of the source-only and quantity tables.
	 */
	private List<String> comp1List = new ArrayList<String>();
	/**
	 * Maps each source ID to [item_id, object_name, quantity]; index 2 is the summed quantity as
	 * text, which compareData parses as a float.
	 */
	private Map<String, List<String>> comp1Data = new HashMap<String, List<String>>();

	/**
	 * Target counterpart of comp1List; its order sets the order of target-only rows.
	 */
	private List<String> comp2List = new ArrayList<String>();
	private Map<String, List<String>> comp2Data = new HashMap<String, List<String>>();

	/**
	 * 1, 2 or 3 for whichever row vector the table shows, set by panelSwitch; the click handler
	 * uses it to choose the ID column.
	 */
	private int selectButton = 1;

	private List<Integer> lightRow = new ArrayList<Integer>();

	/**
	 * Rows of [number, ID, name, quantity], numbered from 1; the table model starts on this
	 * vector.
	 */
	private Vector sourceOnlyRows = new Vector();

	private Vector targetOnlyRows = new Vector();

	/**
	 * Rows of seven values: number, then source ID, name and quantity, then target ID, name and
	 * quantity.
	 */
	private Vector quantityDiffRows = new Vector();

	private String[] Names;

	private JLabel headLabel;

	private JLabel targetLabel;

	private JTextArea headName;

	private JTextArea targetName;

	private JButton[] topBtns;

	private CardLayout tableSwitch = new CardLayout();

	private JPanel table;

	private boolean isturn = true;

	private JButton refreshButton;

	private JButton cancelButton;

	/**
	 * Tree row found by getNode, or -1 when nothing matched; the click handler sets it back to -1
	 * after each click.
	 */
	private int selectRow = -1;

	private JTable mainTable;

	private String[] header1 = { "序号", "ID", "名称", "数量" };

	public CXGYFrame(TCSession session, InterfaceAIFComponent comp1, InterfaceAIFComponent comp2,
			String[] Names) {
		this.session = session;
		this.Names = Names;
		this.comp1 = comp1;
		this.comp2 = comp2;
		// If gathering fails, init returns before any frame setup, so the object exists but is
		// never shown.
		init();
	}

	private void init() {
		try {
			// If gathering throws, the error is shown and the window does not open on partial data.
			getMEOP1(comp1);
			getMEOP2(comp2);
		} catch (TCException e) {
			e.printStackTrace();
			MessageBox.post(e);
			return;
		}
		// compareData must run after both lists are gathered and before the table model is built,
		// because the model holds sourceOnlyRows and the switch buttons swap the other vectors in.
		compareData();
		setTitle("对比结果");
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

		// 头部
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// 中部
		JPanel tablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// 底部
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		headLabel = new JLabel("源目标");
		headLabel.setPreferredSize(new Dimension(450, 20));
		targetLabel = new JLabel("目标对象");
		targetLabel.setPreferredSize(new Dimension(450, 20));
		headName = new JTextArea(Names[0]);
		headName.setPreferredSize(new Dimension(450, 60));
		targetName = new JTextArea(Names[1]);
		targetName.setPreferredSize(new Dimension(450, 60));

		namePanel.add("1.1.left.top", headLabel);
		namePanel.add("1.2.left.top", targetLabel);
		namePanel.add("2.1.left.top", headName);
		namePanel.add("2.2.left.top", targetName);

		namePanel.setPreferredSize(new Dimension(1000, 100));

		topBtns = new JButton[3];
		topBtns[0] = new JButton("源对象独有数据");
		topBtns[1] = new JButton("目标对象独有数据");
		topBtns[2] = new JButton("数量差异数据");
		// The source-only button starts selected because the model below is built on
		// sourceOnlyRows.
		topBtns[0].setSelected(true);
		for (JButton btn : topBtns) {
			tablePanel.add("1.1.left.top", btn);
			// All three buttons get listeners from panelSwitch, which tells them apart by their
			// label text.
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
		mainTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click that leaves no row selected has nothing to locate.
				final int row = mainTable.getSelectedRow();
				if (row < 0)
					return;
				// The current application is cast to a BOM viewer, so a click assumes a structure
				// view is the active application.
				AbstractBOMLineViewerApplication bomapp = (AbstractBOMLineViewerApplication) AIFUtility
						.getCurrentApplication();
				AbstractViewableTreeTable m_tree = null;
				if (m_tree == null)
					m_tree = bomapp.getAbstractViewableTreeTable();
				else
					m_tree = bomapp.getAbstractViewableTreeTable();
				// 下降展开
				ExpandBelowOperation operation = new ExpandBelowOperation(m_tree);

				// The expand-below operation on the viewer's tree is queued before getNode walks
				// its nodes, and the same operation is queued again with false once the selection
				// is made.
				session.queueOperation(operation, true);

				AbstractViewableNode TopNode = (AbstractViewableNode) m_tree.getRootNode();

				// Stays empty if reading the root's item type fails; in the quantity table the
				// target ID column is then used unless comp1's type is also empty.
				String type = "";
				try {
					type = TopNode.getBOMLine().getItem().getType();
				} catch (TCException e1) {
					e1.printStackTrace();
				}
				// 获取点击项ID
				String ID = "";
				// In the source-only and target-only tables the ID is column 1. In the quantity
				// table, column 1 holds the source ID and column 4 the target ID; the source ID is
				// used when the viewer's root item has the same type as comp1's item, the target
				// ID otherwise.
				switch (selectButton) {
				case 1:
					ID = (String) mainTable.getValueAt(row, 1);
					break;
				case 2:
					ID = (String) mainTable.getValueAt(row, 1);
					break;
				case 3:
					try {
						if (type.equals(((TCComponentBOMLine) comp1).getItem().getType()))
							ID = (String) mainTable.getValueAt(row, 1);
						else
							ID = (String) mainTable.getValueAt(row, 4);
					} catch (TCException e1) {
						e1.printStackTrace();
					}
					break;
				}

				try {
					// getNode sets selectRow only on a match; with no match it stays -1 and the
					// tree selection is just cleared.
					getNode(TopNode, ID, m_tree);
					if (selectRow >= 0) {
						m_tree.clearSelection();
						m_tree.setRowSelectionInterval(selectRow, selectRow);
						// Reset so a later click with no match does not reuse this row.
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
		tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		tableScrollPane.setViewportView(mainTable);

		tablePanel.add("2.1.left.top", tableScrollPane);

		refreshButton = new JButton("刷新");
		refreshButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A new frame regathers into empty lists; walking the structures again into this
				// frame's maps would add every quantity a second time.
				dispose();
				new CXGYFrame(session, comp1, comp2, Names);
			}
		});
		cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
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

	private ActionListener panelSwitch() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Buttons are told apart by label, so the case labels below must match the button
				// texts set in init.
				String text = ((JButton) e.getSource()).getText();
				for (int i = 0; i < topBtns.length; i++) {
					// Only the pressed button is marked selected.
					topBtns[i].setSelected(topBtns[i].getText().equals(text));
				}
				switch (text) {
				case "源对象独有数据":
					Vector headVector1 = new Vector();
					headVector1.add("序号");
					headVector1.add("ID");
					headVector1.add("名称");
					headVector1.add("数量");
					DefaultTableModel dtm1 = (DefaultTableModel) mainTable.getModel();
					// The model shows the shared vector itself, so the table reads the rows
					// compareData filled.
					dtm1.setDataVector(sourceOnlyRows, headVector1);
					mainTable.updateUI();
					// Tells the click handler the ID is in column 1.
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
					Vector headVector3 = new Vector();
					headVector3.add("序号");
					headVector3.add("ID");
					headVector3.add("名称");
					headVector3.add("数量");
					// The last three headers repeat the first ID, name and quantity for the target
					// side; column 4 is the target ID that the click handler may read.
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
	 * 获取源目标MEOP下属所有零件
	 * 
	 * @param MEOP
	 * @throws TCException
	 */
	private void getMEOP1(InterfaceAIFComponent MEOP) throws TCException {
		// Children are read first, but the line itself is recorded before they are walked, so the
		// order is preorder: the starting line comes first in comp1List, then each child's whole
		// subtree in turn.
		AIFComponentContext[] meops = ((TCComponentBOMLine) MEOP).getChildren();
		// Only lines whose revision reports a type are recorded, but their children are walked
		// either way.
		if (((TCComponentBOMLine) MEOP).getItemRevision().getType() != null) {
			List<String> partData = new ArrayList<String>();
			if (!comp1List.contains(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"))) {
				comp1List.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));

				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
				// A null or empty bl_quantity counts as 1.
				partData.add(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null
						|| ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1"
								: ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));

				comp1Data.put(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"), partData);
			} else {
				// A repeated ID adds the new quantity to the stored total and replaces the entry,
				// keeping this later line's name. Example: an ID met first with quantity "2" is
				// stored as "2"; met again with a blank quantity it becomes 2.0 + 1.0, stored as
				// "3.0".
				Float oldnum = Float.valueOf(comp1Data
						.get(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id")).get(2));
				Float newnum = Float
						.valueOf(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null
								|| ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1"
										: ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));
				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
				partData.add(String.valueOf((oldnum + newnum)));
				comp1Data.put(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"), partData);
			}
		}
		// Leaf lines end the recursion here.
		if (meops.length == 0 || meops == null) {
			return;
		}
		for (AIFComponentContext meop : meops) {
			getMEOP1((TCComponentBOMLine) meop.getComponent());
		}
	}

	/**
	 * 获取目标对象MEOP下属所有零件
	 * 
	 * @param MEOP
	 * @throws TCException
	 */
	private void getMEOP2(InterfaceAIFComponent MEOP) throws TCException {
		// Same walk as getMEOP1, filling comp2List and comp2Data for the target side.
		AIFComponentContext[] meops = ((TCComponentBOMLine) MEOP).getChildren();
		if (((TCComponentBOMLine) MEOP).getItemRevision().getType() != null) {
			List<String> partData = new ArrayList<String>();
			if (!comp2List.contains(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"))) {
				comp2List.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));

				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
				partData.add(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null
						|| ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1"
								: ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));

				comp2Data.put(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"), partData);
			} else {
				Float oldnum = Float.valueOf(comp2Data
						.get(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id")).get(2));
				Float newnum = Float
						.valueOf(((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity") == null
								|| ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity").equals("") ? "1"
										: ((TCComponentBOMLine) MEOP).getStringProperty("bl_quantity"));
				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"));
				partData.add(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("object_name"));
				partData.add(String.valueOf((oldnum + newnum)));
				comp2Data.put(((TCComponentBOMLine) MEOP).getItemRevision().getStringProperty("item_id"), partData);
			}
		}
		if (meops.length == 0 || meops == null) {
			return;
		}
		for (AIFComponentContext meop : meops) {
			getMEOP2((TCComponentBOMLine) meop.getComponent());
		}
	}

	/**
	 * 获取节点位置
	 * 
	 * @param Node
	 * @param ID
	 * @param m_tree
	 * @throws TCException
	 * @throws NumberFormatException
	 */
	private void getNode(AbstractViewableNode Node, String ID, AbstractViewableTreeTable m_tree)
			throws NumberFormatException, TCException {
		// Visits nodes in getNextNode order from Node, one recursive call per node, and stops at
		// the first line whose full item ID, or its part before the first hyphen, equals ID.
		// Example: a table ID "A100" matches a tree line "A100-01" by its prefix.
		AbstractViewableNode nextNode = (AbstractViewableNode) Node.getNextNode();
		TCComponentBOMLine NodeBOMLine = ((IViewableNode) Node).getBOMLine();
		String itemId = NodeBOMLine.getItemRevision().getStringProperty("item_id");
		// 判断id
		if (itemId.equals(ID) || getID(NodeBOMLine).equals(ID)) {
			// The matched node's tree row, which the click handler then selects.
			selectRow = m_tree.getRowForNode(Node);
			return;
		}
		if (nextNode != null)
			getNode(nextNode, ID, m_tree);
	}

	private String getID(TCComponentBOMLine bomline) throws TCException {
		String ID = bomline.getItemRevision().getStringProperty("item_id");
		// The text before the first hyphen, so "A100-01" and "A100-02" both map to "A100";
		// getNode matches a line by this or by its full ID.
		if (ID.indexOf("-") >= 0)
			ID = ID.split("-")[0];
		return ID;
	}

	/**
	 * 数据对比 有：源对象独有属性，目标对象独有属性，相同对象不同数量属性
	 */
	private void compareData() {
		List<String> matchedIds = new ArrayList<String>();
		// Each source ID matches at most one target ID, since comp2List has no duplicates and the
		// inner loop breaks at the first match.
		for (int i = 0; i < comp1List.size(); i++) {
			// 源对象独有
			int matchCount = 0;
			for (int j = 0; j < comp2List.size(); j++) {
				if (comp1List.get(i).equals(comp2List.get(j))) {
					matchCount++;
					// matchedIds gathers the IDs found on both sides; the target-only pass below relies
					// on it to leave those IDs out.
					if (!matchedIds.contains(comp2List.get(j)))
						matchedIds.add(comp2List.get(j));
					// Quantities are compared as floats, so "2" and "2.0" count as equal; a row is
					// added only when they differ, for example source "3.0" against target "2".
					if (Float.parseFloat(comp1Data.get(comp1List.get(i)).get(2)) != Float
							.parseFloat(comp2Data.get(comp2List.get(j)).get(2))) {
						Vector rowVector = new Vector();
						// Row numbers start at 1 and follow the order in which rows are added.
						rowVector.add(String.valueOf(quantityDiffRows.size() + 1));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(1));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(0));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(1));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(2));
						quantityDiffRows.add(rowVector);
					}
					break;
				}
			}
			// No target ID matched, so this ID is source-only.
			if (matchCount == 0) {
				Vector rowVector = new Vector();
				rowVector.add(String.valueOf(sourceOnlyRows.size() + 1));
				rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
				rowVector.add(comp1Data.get(comp1List.get(i)).get(1));
				rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
				sourceOnlyRows.add(rowVector);
			}
		}

		// Target-only rows are built in a second pass, in comp2List order, once every shared ID is
		// in matchedIds.
		for (int k = 0; k < comp2List.size(); k++) {
			// 目标对象独有
			if (!matchedIds.contains(comp2List.get(k))) {
				Vector rowVector = new Vector();
				// Numbered independently of the other two vectors, again from 1.
				rowVector.add(String.valueOf(targetOnlyRows.size() + 1));
				rowVector.add(comp2Data.get(comp2List.get(k)).get(0));
				rowVector.add(comp2Data.get(comp2List.get(k)).get(1));
				rowVector.add(comp2Data.get(comp2List.get(k)).get(2));
				targetOnlyRows.add(rowVector);
			}
		}
	}
}
