package cn.net.ixvedex.nhjs.processcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.List;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

import com.teamcenter.rac.kernel.TCComponent;

import stub.JobTest;

public class ExportOperationTest extends JobTest {
	private static final String EXPORT = "cn.net.ixvedex.nhjs.processcard.export";

	@Test
	public void exportsCardPerMatchingLine() throws Exception {
		host.session.setUser("lisi");
		run(EXPORT, "7300000201/A");
		// the process line and its operation 发泡 match; 总装检验 is skipped by name
		TCComponent op = waitFor(() -> cards("7300000211/A").size() == 1 ? cards("7300000211/A").get(0) : null, "op card");
		List<TCComponent> proc = cards("7300000201/A");
		assertEquals(1, proc.size());
		assertEquals(0, cards("7300000212/A").size());
		String text = text(proc.get(0));
		assertTrue(text, text.contains("编号: 7300000201  名称: 冰箱总装工艺  版本: A"));
		assertTrue(text, text.contains("10\t7300000211\t发泡") && text.contains("20\t7300000212\t总装检验"));
		assertTrue(text(op).contains("编号: 7300000211  名称: 发泡  版本: A"));
	}

	@Test
	public void refusesProcessNoRowMatches() throws Exception {
		// its METarget is a part: the only row for parts is not enabled (N)
		run(EXPORT, "7300000202/A");
		message("选择的对象根据过滤条件没有符合的目标");
	}

	@Test
	public void exportsNothingForNonOwner() throws Exception {
		host.session.setUser("wangwu");
		run(EXPORT, "7300000201/A");
		message("没有可导出的对象");
		assertEquals(0, cards("7300000201/A").size());
	}

	private List<TCComponent> cards(String revUid) {
		return host.session.get(revUid).related("IMAN_specification");
	}

	private static String text(TCComponent dataset) throws Exception {
		try (XWPFWordExtractor ex = new XWPFWordExtractor(new XWPFDocument(new FileInputStream(dataset.getProperty("file"))))) {
			return ex.getText();
		}
	}
}
