/*
 * Stand-in for KWordCategory of the library cn.net.ixvedex.std: the process card of one process or
 * operation line (item type MEProcess or MEOP, or a type under them in teamcenter.json "types").
 * export writes a .docx (POI XWPF) to the temp directory: the line's id, name and revision, and a
 * table of its child operations (sequence no., id, name); it attaches the file to the line's
 * revision as an WordX dataset (IMAN_specification, property "file" = path) and prints the path.
 */
package cn.net.ixvedex.std.word.word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCClass;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import cn.net.ixvedex.std.aifrcp.util.KSWTProgressDialog;

public class KWordCategory {
	private final TCComponentBOMLine line;
	private final TCComponentItemRevision revision;
	private XWPFDocument doc;

	private KWordCategory(TCComponentBOMLine line, TCComponentItemRevision revision) {
		this.line = line;
		this.revision = revision;
	}

	/** The card of a process or operation line that has a revision; null for anything else. */
	public static KWordCategory parse(TCSession session, TCComponent target) throws TCException {
		if (!(target instanceof TCComponentBOMLine)) {
			return null;
		}
		TCComponentItemRevision rev = ((TCComponentBOMLine) target).getItemRevision();
		if (rev == null) {
			return null;
		}
		for (TCClass c = rev.getItem().getTCClass(); c != null; c = c.getSuperClass()) {
			if ("MEProcess".equals(c.toString()) || "MEOP".equals(c.toString())) {
				return new KWordCategory((TCComponentBOMLine) target, rev);
			}
		}
		return null;
	}

	public void export(TCSession session, KSWTProgressDialog progressDialog) throws Exception {
		String id = line.getProperty("bl_item_item_id");
		String revId = line.getProperty("bl_rev_item_revision_id");
		doc = new XWPFDocument();
		XWPFRun title = doc.createParagraph().createRun();
		title.setBold(true);
		title.setText("工艺流程卡");
		doc.createParagraph().createRun().setText("编号: " + id + "  名称: " + line.getProperty("bl_item_object_name") + "  版本: " + revId);
		AIFComponentContext[] children = line.getChildren();
		XWPFTable table = doc.createTable(children.length + 1, 3);
		String[] head = { "工序号", "编号", "名称" };
		for (int c = 0; c < 3; c++) {
			table.getRow(0).getCell(c).setText(head[c]);
		}
		for (int r = 0; r < children.length; r++) {
			TCComponent child = (TCComponent) children[r].getComponent();
			String[] cells = { child.getProperty("bl_sequence_no"), child.getProperty("bl_item_item_id"), child.getProperty("bl_item_object_name") };
			for (int c = 0; c < 3; c++) {
				table.getRow(r + 1).getCell(c).setText(cells[c]);
			}
		}
		File file = File.createTempFile("processcard_" + id + "_" + revId + "_", ".docx");
		try (OutputStream out = new FileOutputStream(file)) {
			doc.write(out);
		}
		TCComponent dataset = new TCComponent(session, "dataset:" + file.getName(), "WordX");
		dataset.setProperty("object_name", id + "_" + revId + "_工艺流程卡");
		dataset.setProperty("file", file.getPath());
		session.add(dataset);
		revision.addRelated("IMAN_specification", dataset);
		System.out.println("[Word] " + this + " -> " + file.getPath());
	}

	public void clearCache() throws Exception {
		if (doc != null) {
			doc.close();
			doc = null;
		}
	}

	@Override
	public String toString() {
		return line.toString();
	}
}
