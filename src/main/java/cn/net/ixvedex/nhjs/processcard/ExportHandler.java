/*
 * Menu command handler for the process card export that runs an ExportCommand modally for the
 * current application, using a fixed command id and the filter from ExportOperation.PREF_FILTER.
 */
package cn.net.ixvedex.nhjs.processcard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

import com.teamcenter.rac.aifrcp.AIFUtility;

/**
 * 工艺流程卡导出：为当前应用创建 ExportCommand 并运行。
 */
public class ExportHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			new ExportCommand(AIFUtility.getCurrentApplication(), "cn.net.ixvedex.nhjs.processcard.export",
					ExportOperation.PREF_FILTER).executeModal();
		} catch (Exception e) {
			// The cause is kept, so the command framework sees the original failure and its
			// message.
			throw new ExecutionException(e.getMessage(), e);
		}
		return null;
	}

}
