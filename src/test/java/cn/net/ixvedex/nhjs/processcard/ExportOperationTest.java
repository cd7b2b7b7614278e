package cn.net.ixvedex.nhjs.processcard;

import static org.junit.Assert.assertEquals;

import java.util.List;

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
		waitFor(() -> cards("7300000211/A").size() == 1, "op card");
		assertEquals(1, cards("7300000201/A").size());
		assertEquals(0, cards("7300000212/A").size());
	}

	@Test
	public void refusesProcessNoRowMatches() throws Exception {
		// its METarget is a part: the only row for parts is not enabled (N)
		run(EXPORT, "7300000202/A");
		message("选择的对象根据过滤条件没有符合的目标");
	}

	@Test
	public void othersExportOnlyAsDba() throws Exception {
		host.session.setUser("wangwu");
		run(EXPORT, "7300000201/A");
		message("没有可导出的对象");
		assertEquals(0, cards("7300000201/A").size());
		host.session.setUser("zhangsan");
		run(EXPORT, "7300000201/A");
		waitFor(() -> cards("7300000201/A").size() == 1, "dba's process card");
	}

	private List<TCComponent> cards(String revUid) {
		return host.session.get(revUid).related("IMAN_specification");
	}
}
