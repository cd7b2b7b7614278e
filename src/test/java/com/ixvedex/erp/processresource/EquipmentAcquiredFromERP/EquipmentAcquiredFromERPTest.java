/*
 * Drives the command that brings ERP devices into the PLM as equipment items. On the equipment
 * folder it lists the ERP devices that have no NHLM item yet. Each chosen device is then created
 * through the new-equipment dialog, classified, and filed in a folder. The tests cover full
 * creation, a UTF-8 ERP answer whose content type names no charset, a user who is not an
 * administrator, a wrong folder and an abstract class. The helpers pick a class node in the tree,
 * fill the attribute field beside a label, and flatten the device table.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import cn.com.origin.autocode.classification.panels.ClassificationTreeData;

import com.sun.net.httpserver.HttpServer;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentItem;

import stub.JobTest;

public class EquipmentAcquiredFromERPTest extends JobTest {
	private static final String EQUIPMENT = "com.ixvedex.erp.equipmentAcquiredFromERP";

	@Test
	public void createsClassifiesAndFilesTheNewEquipment() throws Exception {
		// The selection is the equipment folder, given by uid.
		run(EQUIPMENT, "uid:folder-sb");
		EquipmentAcquiredFromERPDialog list = window(EquipmentAcquiredFromERPDialog.class, "导入新设备");
		JTable table = find(list, JTable.class, t -> true).get(0);
		// JG01 and ZP01 already have their items NHLM<code>
		assertEquals("ZP02 总装二线检漏仪 true|ZP03 总装三线装配台 true", joined(table));
		click(list, "新设备导入PLM系统");
		ORNewEquipmentDialog dialog = window(ORNewEquipmentDialog.class, "新建设备");
		// The class stays chosen for the second device, which then only gets new attribute values.
		choose(dialog, "总装设备");
		enter(dialog, "工位数", "6");
		click(dialog, "完成");
		// The same dialog moves on to the next device after each success, and finishing the last
		// device gives the all-created message.
		message("NHLMZP02-总装二线检漏仪创建成功！");
		enter(dialog, "工位数", "2");
		enter(dialog, "供电电压", "380");
		click(dialog, "完成");
		message("所选设备全部创建成功！");

		TCComponentItem zp03 = (TCComponentItem) host.session.get("NHLMZP03");
		String filed = "";
		for (TCComponent c : host.session.get("folder-zp").related("contents")) {
			filed += c.getProperty("item_id") + " ";
		}
		// Both new items are filed in folder-zp, not in the selected equipment folder.
		assertEquals("NHLMZP02 NHLMZP03 ", filed);
		TCComponent ico = zp03.getRelatedComponent("IMAN_classification");
		// The dialog's entries reach both the classification object and, below, the revision's
		// master form.
		assertEquals("SB02 2 380", ico.getProperty("class_id") + " " + ico.getProperty("工位数") + " " + ico.getProperty("供电电压"));
		TCComponent form = zp03.getLatestItemRevision().getRelatedComponent("IMAN_master_form_rev");
		assertEquals("2 380", form.getProperty("nhl8_station_count") + " " + form.getProperty("nhl8_voltage"));
		// ZP02 keeps its own 6, so the second device's values did not overwrite the first.
		assertEquals("6", host.session.get("NHLMZP02").getRelatedComponent("IMAN_classification").getProperty("工位数"));
		// Rows of created devices are no longer editable.
		assertFalse(table.isCellEditable(0, 2) || table.isCellEditable(1, 2));

		// A second run finds every device created and only shows the message.
		run(EQUIPMENT, "uid:folder-sb");
		message("未找到可以导入PLM系统的设备！！");
	}

	@Test
	public void listsDevicesWithEmptyOrCommaDescriptionsFromAnErpNamingNoCharset() throws Exception {
		// An ERP answer in UTF-8 whose content type names no charset: one device without description, one with a comma in it
		HttpServer erpNamingNoCharset = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		erpNamingNoCharset.createContext("/erp", ex -> {
			byte[] body = ("{\"msg\":\"succ\",\"cont\":{\"DepRes\":[{\"DEPARTMENT_CODE\":\"ZP04\",\"DESCRIPTION\":\"\"},"
					+ "{\"DEPARTMENT_CODE\":\"ZP05\",\"DESCRIPTION\":\"检漏仪,氦气\"}]}}").getBytes(StandardCharsets.UTF_8);
			// text/plain names no charset, yet the list must show the description decoded as
			// UTF-8.
			ex.getResponseHeaders().set("Content-Type", "text/plain");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		erpNamingNoCharset.start();
		try {
			host.session.getPreferenceService().setStringArray(4, "connor_tc_to_erp_url", new String[] {
					"url=http://localhost:" + erpNamingNoCharset.getAddress().getPort() + "/erp", "token=t" });
			run(EQUIPMENT, "uid:folder-sb");
			JTable table = find(window(EquipmentAcquiredFromERPDialog.class, "导入新设备"), JTable.class, t -> true).get(0);
			// The empty description leaves two spaces between code and true, and the comma stays
			// inside one cell.
			assertEquals("ZP04  true|ZP05 检漏仪,氦气 true", joined(table));
		} finally {
			// The server is stopped in finally so a failed assertion still frees the port.
			erpNamingNoCharset.stop(0);
		}
	}

	@Test
	public void refusesUserNotAdministrator() throws Exception {
		host.session.setUser("lisi");
		run(EQUIPMENT, "uid:folder-sb");
		message("你没有权限进行当前操作");
	}

	@Test
	public void refusesFolderNotNamedEquipment() throws Exception {
		run(EQUIPMENT, "uid:folder-zp");
		message("请选中设备文件夹！！");
	}

	@Test
	public void refusesAbstractClass() throws Exception {
		run(EQUIPMENT, "uid:folder-sb");
		EquipmentAcquiredFromERPDialog list = window(EquipmentAcquiredFromERPDialog.class, "导入新设备");
		click(list, "新设备导入PLM系统");
		ORNewEquipmentDialog dialog = window(ORNewEquipmentDialog.class, "新建设备");
		// An abstract class node is chosen, so creation is refused.
		choose(dialog, "加工设备");
		click(dialog, "完成");
		message("所选节点为抽象类，发送到分类失败！");
		// After the refusal the row stays editable and the id field keeps the proposed id.
		assertTrue(find(list, JTable.class, t -> true).get(0).isCellEditable(0, 2));
		assertEquals("NHLMZP02", dialog.idTextField.getText());
	}

	/**
	 * Walks the tree depth first and selects every node named className; the loop does not stop,
	 * so a later match replaces an earlier selection.
	 */
	private static void choose(Container dialog, String className) throws Exception {
		JTree tree = find(dialog, JTree.class, t -> true).get(0);
		Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (((ClassificationTreeData) node.getUserObject()).getName().equals(className)) {
				SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(node.getPath())));
			}
		}
	}

	/** Types into (or picks in) the class attribute field beside the label. */
	private static void enter(Container dialog, String label, String value) throws Exception {
		// The field is taken as child 1 of the label's parent, so each label has to sit in a panel
		// whose second component is its field.
		Component field = find(dialog, JLabel.class, l -> label.equals(l.getText())).get(0).getParent().getComponent(1);
		SwingUtilities.invokeAndWait(() -> {
			if (field instanceof JTextField) {
				((JTextField) field).setText(value);
			} else {
				((JComboBox<?>) field).setSelectedItem(value);
			}
		});
	}

	/**
	 * Joins each row's cells with spaces and the rows with '|', with no leading separator.
	 */
	private static String joined(JTable table) {
		StringBuilder s = new StringBuilder();
		for (String[] row : rows(table)) {
			s.append(s.length() == 0 ? "" : "|").append(String.join(" ", row));
		}
		return s.toString();
	}
}
