/*
 * Compares the direct children of a manufacturing BOM line with the consumed-material lines found
 * anywhere under a process line, and shows the result in a window with three switchable tables.
 * init decides which of the two given lines is the BOM by its item type. It fills
 * comp1List/comp1Data from the BOM side and comp2List/comp2Data from the process side, and
 * compareData turns them into three row vectors before any UI is built. The buttons swap the one
 * JTable's data between those vectors and record the choice in selectButton. A row click uses that
 * choice to pick an ID, and getNode then finds and selects the matching line in the current
 * viewer's tree.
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
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class DDGYFrame extends JFrame {
	private AbstractAIFApplication app;
	private TCSession session;
	private InterfaceAIFComponent comp1;
	private InterfaceAIFComponent comp2;
	/**
	 * Item IDs from the BOM side, without duplicates and in first-seen order; getBOMData fills it
	 * whichever of comp1 or comp2 is the BOM.
	 */
	private List<String> comp1List=new ArrayList<String>();
	/**
	 * Keyed by item_id; each value is [item_id, ml8_MaterialNo, object_name, quantity], and a
	 * repeated child's quantity is summed into one entry.
	 */
	private Map<String,List<String>> comp1Data=new HashMap<String,List<String>>();
	/**
	 * Consumed-material IDs from the process side, each an item_id cut at its first hyphen,
	 * without duplicates; getMEOP fills it.
	 */
	private List<String> comp2List=new ArrayList<String>();
	/**
	 * Keyed like comp2List; each value is [ID, object_name, quantity], so the quantity sits at
	 * index 2 here but at index 3 in comp1Data.
	 */
	private Map<String,List<String>> comp2Data=new HashMap<String,List<String>>();
	private int selectButton=1; //当前表格:1-源对象独有 2-目标对象独有 3-数量差异
	private List<Integer> lightRow=new ArrayList<Integer>();
	/**
	 * Rows for the first table, each [serial, ID, name, quantity], with the serial counting from
	 * 1.
	 */
	private Vector sourceOnlyRows=new Vector();
	private Vector targetOnlyRows=new Vector();
	/**
	 * Seven-column rows: a serial, then ID, name and quantity of comp1's side, then the same three
	 * for comp2's side.
	 */
	private Vector quantityDiffRows=new Vector();
	/**
	 * Names[0] and Names[1] fill the two text areas, so at least two entries are needed.
	 */
	private String[] Names;
	private JLabel headLabel;
	private JLabel targetLabel;
	private JTextArea headName ;
	private JTextArea targetName;
	private JButton[] topBtns;
	private CardLayout tableSwitch=new CardLayout();
	private JButton refreshButton;
	private JButton cancelButton;
	private JPanel table;
	private boolean comp1IsBom=true;//comp1是否为BOM对象
	/**
	 * Table row of the tree line that getNode found, or -1; the click handler resets it to -1
	 * after each use so a match is never carried into the next click.
	 */
	private int selectRow=-1;
	private JTable mainTable;
	private String[] header1=new String[]{"序号","ID","名称","数量"};
	/**
	 * All work happens in init. If reading either structure throws TCException, the error is
	 * posted and the frame is never made visible.
	 */
	public DDGYFrame(TCSession session,InterfaceAIFComponent comp1,
			InterfaceAIFComponent comp2,String[] Names) {
		this.session=session;
		this.Names=Names;
		this.comp1=comp1;
		this.comp2=comp2;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		try {
			/*==============判断对象==============*/
			if(((TCComponentBOMLine)comp1).getItem().getType().equals("ML8_OrdMBOMItem")) {
				getBOMData(comp1);
				getOPData(comp2);
			}else {
				comp1IsBom=false;
				getBOMData(comp2);
				getOPData(comp1);
			}
		} catch (TCException e) {
			e.printStackTrace();
			MessageBox.post(e);
			return;
		}
		// Must run before the table model is created, because the table starts out showing
		// sourceOnlyRows.
		compareData();
		/*==============初始化窗口==============*/
		this.setTitle("对比结果");
		this.setSize(new Dimension(1000,600));
		this.setLayout(new BorderLayout());
		this.setResizable(true);//设置可拉伸放大
		this.setAlwaysOnTop(true); // 使Frame在前台显示
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(null); // 居中显示
		this.setVisible(true); // 使Frame立即显示
	
		/*==============内容容器==============*/
		Container container = this.getContentPane();
		container.setLayout(new BorderLayout());
		container.setSize(new Dimension(1000,600));
		
		/*==============第一层容器==============*/
		JPanel namePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		/*==============第二层容器==============*/
		JPanel tablePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		/*==============第三层容器==============*/
		JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		/*=============== 第一层元素 ================*/
		headLabel=new JLabel("源目标");
		headLabel.setPreferredSize(new Dimension(450,20));
		targetLabel=new JLabel("目标对象");
		targetLabel.setPreferredSize(new Dimension(450,20));
		headName=new JTextArea(Names[0]);
		headName.setPreferredSize(new Dimension(450,60));
		
		targetName=new JTextArea(Names[1]);
		targetName.setPreferredSize(new Dimension(450,60));
		namePanel.add("1.1.left.top", headLabel);
		namePanel.add("1.2.left.top", targetLabel);
		namePanel.add("2.1.left.top", headName);
		namePanel.add("2.2.left.top", targetName);
		namePanel.setPreferredSize(new Dimension(1000,100));
		
		/*=============== 第二层元素 ================*/
		topBtns=new JButton[3];
		topBtns[0]=new JButton("源对象独有数据");
		topBtns[1]=new JButton("目标对象独有数据");
		topBtns[2]=new JButton("数量差异数据");
		
		// Marks the first button to match the table's starting data, sourceOnlyRows, and
		// selectButton 1.
		topBtns[0].setSelected(true);
		for (JButton btn : topBtns) {
			tablePanel.add("1.1.left.top", btn);
			// The three buttons each get a listener of the same kind, which tells them apart by
			// button text.
			btn.addActionListener(panelSwitch());
		}
		/*=============== 第三层元素 ================*/
		Vector headVector = new Vector();
		headVector.add("序号");
		headVector.add("ID");
		headVector.add("名称");
		headVector.add("数量");
		DefaultTableModel dtm=new DefaultTableModel(sourceOnlyRows, headVector);
	     mainTable=new JTable(dtm); 
	     mainTable.setRowHeight(30);
	     mainTable.addMouseListener(new MouseAdapter() {

	    	 /*==================鼠标单击事件======================*/
	    	 public void mouseClicked(MouseEvent e) {
//	    	    	获取选中行
	    		 int row=mainTable.getSelectedRow();
	    		 // With no row selected the selected row is -1, and nothing is searched.
	    		 if(row<0) return;
//	    		 根据BOMLine获取树
	    		 AbstractBOMLineViewerApplication bomapp = (AbstractBOMLineViewerApplication)AIFUtility.getCurrentApplication();
	    			AbstractViewableTreeTable m_tree = null;
	    			if ( m_tree == null )
		            {
	    				// The tree comes from the current application, which must be a BOM line
	    				// viewer, so the search runs in whatever structure that viewer shows, not
	    				// in comp1 or comp2 directly.
	    				m_tree = bomapp.getAbstractViewableTreeTable();		
		            }
		            else
		            {
		            	m_tree = bomapp.getAbstractViewableTreeTable();
		            }
	    			ExpandBelowOperation operation = new ExpandBelowOperation(m_tree);
	         	/*==================展开树======================*/
	    			session.queueOperation (operation, true);
//	    		 获取root对象
	    			AbstractViewableNode TopNode = m_tree.getRootNode();
	    			String type="";
	    			try {
						// In case 3 the root's item type decides which side's ID is searched; if
						// reading it throws, type stays empty and case 3 sets no ID.
						type=TopNode.getBOMLine().getItem().getType();
					} catch (TCException e2) {
						e2.printStackTrace();
					}
	    			String ID="";
//	    			获取ID
	    			switch (selectButton) {
					case 1:
						ID=(String)mainTable.getValueAt(row, 1);
						break;
					case 2:
						ID=(String)mainTable.getValueAt(row, 1);
						break;
					case 3:
						if(type.equals("ML8_OrdMBOMItem")) {
							if(comp1IsBom) {
								ID=(String)mainTable.getValueAt(row, 1);
							}else {
								ID=(String)mainTable.getValueAt(row, 4);
							}
						}else if(type.equals("ML8_OrderProcess")) {
							if(comp1IsBom) {
								ID=(String)mainTable.getValueAt(row, 4);
							}else {
								ID=(String)mainTable.getValueAt(row, 1);
							}
						}
						break;
					default:
	    			}
		    			
//	    			递归查询 TopNode  ID
	            try {
	            	// getNode leaves the matched row in selectRow; -1 means no line matched, and
	            	// only the selection is cleared.
	            	getNode(TopNode,ID,m_tree);
//	            	定位选中
	            	if(selectRow>=0) {
	            		m_tree.clearSelection();
	            		m_tree.setRowSelectionInterval(selectRow, selectRow);
	            		selectRow=-1;
	            	}else {
	            		m_tree.clearSelection();
	            		selectRow=-1;
	            	}
	            	
				} catch (NumberFormatException | TCException e1) {
					e1.printStackTrace();
				}
	         	/*================ 结束展开树 =======================*/
		    	session.queueOperation (operation, false);
	    	 };
		});
	       /*================滚动条==================*/
			JScrollPane tableScrollPane=new JScrollPane();
			tableScrollPane.setPreferredSize(new Dimension(900,300));
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
/*			 将表格添加到滚动面板中*/
			tableScrollPane.setViewportView(mainTable);
			tablePanel.add("2.1.left.top", tableScrollPane);
			
			
			/*=============== 第四层元素 ================*/
			refreshButton=new JButton("刷新");
			refreshButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
					// The new frame reads both structures again from comp1 and comp2 and compares
					// afresh, since every list and row vector belongs to one instance.
					new DDGYFrame(session, comp1, comp2, Names);
				}
			});
			cancelButton=new JButton("取消");
			cancelButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			buttonPanel.add(refreshButton);
			buttonPanel.add(cancelButton);
			buttonPanel.setPreferredSize(new Dimension(1000,100));
	       /*================布局==================*/
			container.add(namePanel,BorderLayout.NORTH);
			container.add(tablePanel,BorderLayout.CENTER);
			container.add(buttonPanel,BorderLayout.SOUTH);
			// the frame is already showing: lay out the panels added since
			this.validate();
	}
	/**
	 * 
	 * @param Node 递归根节点
	 * @param ID	查询ID
	 * @param m_tree	树数据
	 * @throws NumberFormatException
	 * @throws TCException
	 */
	 private void getNode(AbstractViewableNode Node,String ID,AbstractViewableTreeTable m_tree) throws NumberFormatException, TCException {
			// Visits nodes in getNextNode order, one recursive call per node, starting at Node. A
			// node matches when its full item_id or its getID prefix equals ID; the first match
			// stores its row in selectRow and stops. Reaching a null next node without a match
			// leaves selectRow unchanged. Example: searching "A" matches a line "A-01" through the
			// prefix.
			AbstractViewableNode nextNode=(AbstractViewableNode)Node.getNextNode();
			TCComponentBOMLine NodeBOMLine=(TCComponentBOMLine)((IViewableNode)Node).getBOMLine();
			String itemId=NodeBOMLine.getItemRevision().getStringProperty("item_id");
//			判断ID
			if(!itemId.equals(ID)) {
				if(getID(NodeBOMLine).equals(ID)){
//					定位行号
					selectRow=m_tree.getRowForNode(Node);
					return;
				}else {
//					判断是否有下一级
					if(nextNode!=null) {
						getNode(nextNode,ID,m_tree);
					}
					return;
				}
			}else{
				selectRow=m_tree.getRowForNode(Node);
				return ;
			}
			
		}

	/**
	 * Returns the item_id up to its first hyphen, so "A-01" and "A-02" both map to "A". An ID that
	 * starts with a hyphen gives an empty string. getNode matches a line by this or by its full ID.
	 */
	private String getID(TCComponentBOMLine bomline) throws TCException {
		String ID=bomline.getItemRevision().getStringProperty("item_id");
		
		if(ID.indexOf("-")>=0) {
			return ID.split("-")[0];
		}else {
			return ID;
		}
	}

	/**
	 * Each listener marks only the clicked button as selected. It replaces the table model's rows
	 * and headers with the matching row vector and sets selectButton so the click handler knows
	 * the column layout. Text not listed in the switch changes only the selection marks.
	 */
	private ActionListener panelSwitch() {
		return new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				String text=((JButton)e.getSource()).getText();
				for(int i=0;i<topBtns.length;i++) {
					topBtns[i].setSelected(topBtns[i].getText().equals(text));
				}
				switch (text) {
				case "源对象独有数据":
					Vector headVector1 = new Vector();
				        headVector1.add("序号");
				        headVector1.add("ID");
				        headVector1.add("名称");
				        headVector1.add("数量");
				        DefaultTableModel dtm1=(DefaultTableModel) mainTable.getModel();
				        dtm1.setDataVector(sourceOnlyRows, headVector1);
				        mainTable.updateUI();
				        selectButton=1;
					break;
				case "目标对象独有数据":
					Vector headVector2 = new Vector();
				        headVector2.add("序号");
				        headVector2.add("ID");
				        headVector2.add("名称");
				        headVector2.add("数量");
				        DefaultTableModel dtm2=(DefaultTableModel) mainTable.getModel();
				        dtm2.setDataVector(targetOnlyRows, headVector2);
				        mainTable.updateUI();
				        selectButton=2;
					break;
				case "数量差异数据":
					Vector headVector3 = new Vector();
			        headVector3.add("序号");
			        headVector3.add("ID");
			        headVector3.add("名称");
			        headVector3.add("数量");
			        headVector3.add("ID");
			        headVector3.add("名称");
			        headVector3.add("数量");
			        DefaultTableModel dtm3=(DefaultTableModel) mainTable.getModel();
			        // The quantity view needs seven headers, matching a serial followed by two
			        // ID/name/quantity triples with comp1's side first.
			        dtm3.setDataVector(quantityDiffRows, headVector3);
			        mainTable.updateUI();
			        selectButton=3;
					break;
				default:
					break;
				}
			}
		};
	}
	

	/**
	 * Reads only the direct children of the given line, not deeper levels. An empty or missing
	 * bl_quantity counts as "1". A child whose item_id was seen before replaces the stored entry
	 * with one holding the float sum. Example: P1 with "2" and then P1 with no quantity leave one
	 * entry with quantity "3.0".
	 */
	private void getBOMData(InterfaceAIFComponent comp) throws TCException {
		AIFComponentContext[] parts=((TCComponentBOMLine)comp).getChildren();
		for(int i=0;i<parts.length;i++) {
			TCComponentBOMLine part=(TCComponentBOMLine)parts[i].getComponent();
			List<String> partData= new ArrayList<String>();
			if(!comp1List.contains(part.getItemRevision().getStringProperty("item_id"))) {
				comp1List.add(part.getItemRevision().getStringProperty("item_id"));
				partData.add(part.getItemRevision().getStringProperty("item_id"));
				partData.add(part.getItemRevision().getStringProperty("ml8_MaterialNo"));
				partData.add(part.getItemRevision().getStringProperty("object_name"));
				partData.add(part.getStringProperty("bl_quantity")!=null&&
						!part.getStringProperty("bl_quantity").equals("")?part.getStringProperty("bl_quantity"): "1" );
				comp1Data.put(part.getItemRevision().getStringProperty("item_id"), partData);
			}else {
				Float oldnum =Float.valueOf(comp1Data.get(part.getItemRevision().getStringProperty("item_id")).get(3));
				Float newnum =Float.valueOf(part.getStringProperty("bl_quantity")!=null&&
						!part.getStringProperty("bl_quantity").equals("")?part.getStringProperty("bl_quantity"): "1" );
				partData.add(part.getItemRevision().getStringProperty("item_id"));
				partData.add(part.getItemRevision().getStringProperty("ml8_MaterialNo"));
				partData.add(part.getItemRevision().getStringProperty("object_name"));
				partData.add(String.valueOf((oldnum+newnum)));
				comp1Data.put(part.getItemRevision().getStringProperty("item_id"), partData);
			}
			
			
		}
	
		
	}
	/*========查询OP=======*/
	private void getOPData(InterfaceAIFComponent comp) throws TCException {
		// The process side is gathered by walking every descendant of comp in getMEOP.
		getMEOP(comp);
		
		
	}

	/**
	 * Visits MEOP and, recursively, all its descendants. Every line whose bl_occ_type is
	 * MEConsumed is recorded, and its own children are still visited. IDs are cut at the first
	 * hyphen, so "A-01" and "A-02" both become "A" and their quantities add up.
	 */
	private void getMEOP(InterfaceAIFComponent MEOP) throws TCException {
		AIFComponentContext[] meops=((TCComponentBOMLine)MEOP).getChildren();
		if(((TCComponentBOMLine)MEOP).getStringProperty("bl_occ_type").equals("MEConsumed")) {
			List<String> partData= new ArrayList<String>();
			String ID=((TCComponentBOMLine)MEOP).getItemRevision().getStringProperty("item_id");
			if(ID.indexOf("-")>=0) {
				ID=ID.split("-")[0];
			}
			if(!comp2List.contains(ID)) {
				comp2List.add(ID);				
				partData.add(ID);
				partData.add(((TCComponentBOMLine)MEOP).getItemRevision().getStringProperty("object_name"));
				partData.add(((TCComponentBOMLine)MEOP).getStringProperty("bl_quantity")!=null&&
						!((TCComponentBOMLine)MEOP).getStringProperty("bl_quantity").equals("")?((TCComponentBOMLine)MEOP).getStringProperty("bl_quantity"): "1" );
				comp2Data.put(ID, partData);
			}else {
				// Example: a stored "1" plus a line with "0.5" stores "1.5".
				Float oldnum =Float.valueOf(comp2Data.get(ID).get(2));
				Float newnum =Float.valueOf(((TCComponentBOMLine)MEOP).getStringProperty("bl_quantity")!=null&&
						!((TCComponentBOMLine)MEOP).getStringProperty("bl_quantity").equals("")?((TCComponentBOMLine)MEOP).getStringProperty("bl_quantity"): "1" );
				partData.add(ID);
				partData.add(((TCComponentBOMLine)MEOP).getItemRevision().getStringProperty("object_name"));
				partData.add(String.valueOf((oldnum+newnum)));
				comp2Data.put(ID, partData);
			}
			
			
		}
		if(meops.length!=0 && meops!=null) {
			for(AIFComponentContext meop:meops) {
				getMEOP((TCComponentBOMLine)meop.getComponent());
				
			}
		}
	}

	/**
	 * A BOM entry matches an operation entry when its item_id or its material number equals the
	 * operation ID. Only the first match is compared, because of the break; quantities are
	 * compared as floats. Unmatched entries on either side go to the "only" tables, chosen by
	 * comp1IsBom.
	 */
	private void compareData() {
		// Operation IDs that matched some BOM entry; the pass after the loop sends every ID not
		// listed here to an only-table.
		List<String> matchedIds=new ArrayList<String>();
		for(int i=0;i<comp1List.size();i++) {
			int matchCount=0;
			String MaterialCode=comp1Data.get(comp1List.get(i)).get(1);
			for(int j=0;j<comp2List.size();j++) {
//				==========如果ID相同============
				if(comp1List.get(i).equals(comp2List.get(j))) {
					matchCount++;
				}else {
//					如果物料号相同
					if(MaterialCode.equals(comp2List.get(j))) {
						matchCount++;
					}else {
						continue;
					}
				}
//				matchedIds添加内容
				if(!matchedIds.contains(comp2List.get(j))) {
					matchedIds.add(comp2List.get(j));
				}
//				数量校验
				if(Float.parseFloat(comp1Data.get(comp1List.get(i)).get(3))!=
						Float.parseFloat(comp2Data.get(comp2List.get(j)).get(2))) {
//					添加table3
					Vector rowVector=new Vector();
					// Example with comp1IsBom true: BOM entry P1 with "2" against operation P1
					// with "3.0" compares 2.0 with 3.0 and adds [serial, P1, BOM name, "2", P1, op
					// name, "3.0"]. Equal values such as "2" and "2.0" add no row.
					rowVector.add(String.valueOf(quantityDiffRows.size()+1));
					if(comp1IsBom) {
						rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(3));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(0));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(1));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(2));
					}else {
						rowVector.add(comp2Data.get(comp2List.get(j)).get(0));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(1));
						rowVector.add(comp2Data.get(comp2List.get(j)).get(2));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
						rowVector.add(comp1Data.get(comp1List.get(i)).get(3));
					}
					quantityDiffRows.add(rowVector);
				}
				// Stops at the first matching operation ID. An operation ID that would also match
				// this entry stays unmarked unless another BOM entry matches it first.
				break;
			}
			// An unmatched BOM entry goes to sourceOnlyRows when comp1 is the BOM and to
			// targetOnlyRows otherwise, so the source table always lists comp1's side.
			if(matchCount==0) {
				Vector rowVector=new Vector();
				if(comp1IsBom) {
					rowVector.add(String.valueOf(sourceOnlyRows.size()+1));
					rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
					rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
					rowVector.add(comp1Data.get(comp1List.get(i)).get(3));
					sourceOnlyRows.add(rowVector);
				}else {
					rowVector.add(String.valueOf(targetOnlyRows.size()+1));
					rowVector.add(comp1Data.get(comp1List.get(i)).get(0));
					rowVector.add(comp1Data.get(comp1List.get(i)).get(2));
					rowVector.add(comp1Data.get(comp1List.get(i)).get(3));
					targetOnlyRows.add(rowVector);
				}
			}
			
		}
		
		// Second pass: operation entries that no BOM entry matched go to the only-table of the
		// side opposite the BOM.
		for(int k=0;k<comp2List.size();k++) {
			if(!matchedIds.contains(comp2List.get(k))) {
				Vector rowVector=new Vector();
				if(comp1IsBom) {    
					rowVector.add(String.valueOf(targetOnlyRows.size()+1));
					rowVector.add(comp2Data.get(comp2List.get(k)).get(0));
					rowVector.add(comp2Data.get(comp2List.get(k)).get(1));
					rowVector.add(comp2Data.get(comp2List.get(k)).get(2));
					targetOnlyRows.add(rowVector);
				}else {
					rowVector.add(String.valueOf(sourceOnlyRows.size()+1));
					rowVector.add(comp2Data.get(comp2List.get(k)).get(0));
					rowVector.add(comp2Data.get(comp2List.get(k)).get(1));
					rowVector.add(comp2Data.get(comp2List.get(k)).get(2));
					sourceOnlyRows.add(rowVector);
				}
			}
		}
	}
}
