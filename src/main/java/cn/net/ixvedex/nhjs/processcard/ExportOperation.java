/*
 * Exports process cards to Word for selected BOP lines or process revisions. init reads filter
 * rules from a preference and expands the selection into matching process and operation lines. For
 * each line it resolves a KWordCategory and keeps it only if the current user owns the target or
 * is a DBA member. execute exports each kept category through Word. clearCache closes the progress
 * dialog and Word, clears the category caches and closes any BOP windows opened while filtering.
 * The filter, category and window lists are instance state, so execute depends on init having
 * filled them.
 */
package cn.net.ixvedex.nhjs.processcard;

import cn.net.ixvedex.std.aifrcp.KOperation;
import cn.net.ixvedex.std.aifrcp.util.KSWTProgressDialog;
import cn.net.ixvedex.std.aifrcp.util.KUtil;
import cn.net.ixvedex.std.word.word.KWordCategory;
import cn.net.ixvedex.std.word.word.KWordUtil;

import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentBOPWindowType;
import com.teamcenter.rac.kernel.TCComponentCfgAttachmentLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.util.Registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工艺流程卡
 */
public class ExportOperation extends KOperation {

	protected static final Registry REG = Registry.getRegistry(ExportOperation.class);

	/**
	 * Each value has the form METargetType=TypeName=MEOPName=Y/N and is parsed by
	 * readFilterConfig.
	 */
	public static final String PREF_FILTER = "Connor_NHL_ProessCard";

	protected KSWTProgressDialog progressDialog;
	protected List<KWordCategory> kWordCategories = new ArrayList<>();
	protected List<FilterInfo> filterInfos = new ArrayList<>();
	/**
	 * BOP windows created in reloadTargetsByFilter to expand selected revisions; they stay open
	 * for export and are closed in clearCache.
	 */
	protected List<TCComponentBOMWindow> windowToClose = new ArrayList<TCComponentBOMWindow>();
	private TCComponentBOPWindowType bopWindowType;

	public ExportOperation(AbstractAIFApplication application, String prefNames) {
		super(application, REG.getString("op.Name"));
	}

	/**
	 * One preference rule; readFilterConfig sets exactly one of itemType_MEProcess and
	 * itemType_MEOP, the MEOP type only when a MEOP name is given.
	 */
	public static class FilterInfo {
		private String itemType_METarget;
		private String itemType_MEProcess;
		private String itemType_MEOP;
		private String itemName_MEOP;

		public FilterInfo(String itemType_METarget, String itemType_MEProcess, String itemType_MEOP,
				String itemName_MEOP) {
			super();
			this.itemType_METarget = itemType_METarget;
			this.itemType_MEProcess = itemType_MEProcess;
			this.itemType_MEOP = itemType_MEOP;
			this.itemName_MEOP = itemName_MEOP;
		}

		@Override
		public String toString() {
			// An empty MEOP name marks a process rule, printed with GY, while operation rules
			// print with GX.
			if (KUtil.isEmpty(itemName_MEOP)) {
				return String.format("GY[%s][%s][%s]", itemType_METarget, itemType_MEProcess, itemName_MEOP);
			}
			return String.format("GX[%s][%s][%s]", itemType_METarget, itemType_MEOP, itemName_MEOP);
		}

	}

	@Override
	public boolean init() throws Exception {
		InterfaceAIFComponent[] targets = app.getTargetComponents();// 当前选择对象(工序行或工艺路线或MEOP)
		System.out.println("Select: " + Arrays.toString(targets));

		int targetCnt = KUtil.getLen(targets);
		// With nothing selected init returns false before any dialog is opened.
		if (targetCnt == 0) {
			return false;
		}

		// Must be set before filtering, because revision targets are expanded in new windows of
		// this type.
		this.bopWindowType = (TCComponentBOPWindowType) session.getTypeComponent("BOPWindow");

		// 进度框，静态提示，代表当前在使用
		String msg = REG.getString("init.Name") + "                                                                      "; // 为了状态栏显示，用空白填充
		// The dialog opened here stays open through execute and is closed in clearCache.
		progressDialog = new KSWTProgressDialog(AIFDesktop.getActiveDesktop().getShell(), "", msg, 0, false,
				true);
		progressDialog.openDialog();

		// 读取配置
		this.readFilterConfig();

		// 过滤
		targets = this.reloadTargetsByFilter(targets);
		System.out.println("After Filter: " + Arrays.toString(targets));

		// 重新校验
		targetCnt = KUtil.getLen(targets);

		// The check is repeated because filtering can drop every selected object, for example a
		// revision whose process matches no rule.
		if (targetCnt == 0) {
			throw new Exception(REG.getString("novalidtarget.Error")); // 选择的对象根据过滤条件没有符合的目标
		}

		TCComponentUser owner = (TCComponentUser) session.getUser();
		// A DBA member may export any target; other users only targets whose owning_user is
		// themselves.
		boolean isDba = owner.getLogicalProperty("is_member_of_dba");
		System.out.println("Current User:" + owner + " DBA: " + isDba);

		List<TCComponent> unsupportedTargets = new ArrayList<>();
		for (int i = 0; i < targetCnt; i++) {
			TCComponent target = (TCComponent) targets[i];
			// A null category means no Word configuration for this target; such targets are
			// collected so one error can list them all.
			KWordCategory wordCategory = KWordCategory.parse(session, target);

			if (wordCategory != null) {
				// 配置存在，检查 Owner
				TCComponent targetOwner;
				// The owner is read from the item revision for BOM lines, from the underlying
				// component for attachment lines, and from the component itself otherwise.
				if (target instanceof TCComponentBOMLine) {
					TCComponentBOMLine bomLine = (TCComponentBOMLine) target;
					TCComponentItemRevision itemRevision = bomLine.getItemRevision();
					targetOwner = itemRevision.getReferenceProperty("owning_user");
				} else if (target instanceof TCComponentCfgAttachmentLine) {
					TCComponent underlying = target.getUnderlyingComponent();
					targetOwner = underlying.getReferenceProperty("owning_user");
				} else {
					targetOwner = target.getReferenceProperty("owning_user");
				}
				System.out.println("Check Owner [" + target + "]: " + targetOwner);

				if (owner.equals(targetOwner) || isDba) {
					kWordCategories.add(wordCategory);
				} else {
					// Targets owned by someone else are dropped without error; if every target is
					// dropped the novalidconfig error below is thrown.
					System.out.println(">> Skip");
				}
			} else {
				System.out.println("No valid config: " + target);

				unsupportedTargets.add(target);
			}
		}

		if (unsupportedTargets.size() > 0) {
			throw new TCException(String.format(REG.getString("unsupportedtargets.Error1"), unsupportedTargets.toString())); // 存在不支持的对象
		}

		if (kWordCategories.size() == 0) {
			throw new TCException(REG.getString("novalidconfig.Error")); // 没有可导出的对象
		}

		return true;
	}

	/**
	 * BOM lines are filtered directly; a selected revision is opened as the top line of a new BOP
	 * window and then filtered; other types are dropped. Results follow selection order, with
	 * matching children added depth-first after their process.
	 */
	private InterfaceAIFComponent[] reloadTargetsByFilter(InterfaceAIFComponent[] targets) throws Exception {
		List<InterfaceAIFComponent> res = new ArrayList<>();
		int len = KUtil.getLen(targets);
		for (int i = 0; i < len; i++) {
			InterfaceAIFComponent target = targets[i];
			if (target instanceof TCComponentBOMLine) {
				// 选择的对象为BOP行，直接使用对象类型来检查
				this.reloadTarget((TCComponentBOMLine) target, res, null);
			} else if (target instanceof TCComponentItemRevision) {
				// 选中对象为工艺路线版本，这里打开窗口并获取子内容
				TCComponentItemRevision rev = (TCComponentItemRevision) target;
				// 展开为BOMLine 出来
				TCComponentBOMWindow bopWindow = (TCComponentBOMWindow) this.bopWindowType.create(null);
				this.windowToClose.add(bopWindow);
				TCComponentBOMLine bopLine = bopWindow.setWindowTopLine(rev.getItem(), rev, null, null);

				this.reloadTarget(bopLine, res, null);
			} else {
				// 不是工艺对象
				System.out.println(">> Not BOMLine Or Revision: " + target);
			}
		}

		return res.toArray(new InterfaceAIFComponent[0]);
	}

	/**
	 * meTargetTypes is null only on the first call for a selected line; recursive calls pass down
	 * the METarget types read from the top process, so children are checked against the same set.
	 */
	private void reloadTarget(TCComponentBOMLine target, List<InterfaceAIFComponent> res, List<String> meTargetTypes)
			throws Exception {
		// 检查选择的部件子件，确认当前输入类型
		int filterCnt = this.filterInfos.size();

		String targetType = target.getStringProperty("bl_item_object_type");
		System.out.println("Filter > " + target + " >> " + targetType);

		// 去重处理，防止过滤后选择了自己又选择的自己的子件
		if (res.contains(target)) {
			System.out.println(">> Skip Duplicate");
			return;
		}

		// Every rule is tried, so a line may match several rules but is added only once.
		for (int i = 0; i < filterCnt; i++) {
			FilterInfo info = this.filterInfos.get(i);

			TCComponentItemRevision procRev = null;
			boolean cycleChildren = false;
			// A process match takes METargets from its own revision and later recurses into its
			// children.
			if (targetType.equals(info.itemType_MEProcess)) {
				// 工艺
				System.out.println(">> Check: " + info);

				procRev = target.getItemRevision();
				cycleChildren = true;
			} else if (targetType.equals(info.itemType_MEOP)) {
				// MEOP
				System.out.println(">> Check: " + info);

				String itemName = target.getStringProperty("bl_item_object_name");
				// MEOP rules need an exact, case-sensitive name match in addition to the type.
				if (!itemName.equals(info.itemName_MEOP)) {
					System.out.println(">> Skip By Name [" + itemName + "]");
					continue;
				}

				// The loop overwrites procRev at each step, so it ends as the revision of the
				// topmost line; e.g. for process > op > MEOP it is the process revision. A line
				// without a parent leaves procRev null and is skipped below.
				if (meTargetTypes == null) {
					// 首次执行，需要在树形结构向上查找到顶层的工艺
					TCComponentBOMLine pLine = target.parent();
					while (pLine != null) {
						procRev = pLine.getItemRevision();
						pLine = pLine.parent();
					}
					System.out.println("Proc: " + procRev);
				}
			} else {
				continue;
			}

			// The METarget types are built once; later rules in this loop and all recursive calls
			// on children reuse the same list.
			if (meTargetTypes == null) {
				if (procRev == null) {
					System.out.println(">> Process Revision Not Found");
					continue;
				}

				meTargetTypes = new ArrayList<>();
				// Only item revisions among the IMAN_METarget objects count, each contributing its
				// item type once.
				TCComponent[] meTargets = procRev.getRelatedComponents("IMAN_METarget");
				System.out.println(">> METargets: " + Arrays.toString(meTargets));

				int len = KUtil.getLen(meTargets);
				for (int j = 0; j < len; j++) {
					TCComponent meTarget = meTargets[j];
					if (meTarget instanceof TCComponentItemRevision) {
						String meTargetType = ((TCComponentItemRevision) meTarget).getItem().getType();
						if (!meTargetTypes.contains(meTargetType)) {
							meTargetTypes.add(meTargetType);
						}
					}
				}
			}

			// 检查METarget类型
			if (!meTargetTypes.contains(info.itemType_METarget)) {
				System.out.println(">> Skip By METarget");
			} else {
				// 这里再做一次检查，防止重复添加
				if (!res.contains(target)) {
					res.add(target);
				}

				// Only process matches recurse; children receive the inherited types, so an
				// operation beneath does not search upward again.
				if (cycleChildren) {
					// 递归检查子件
					AIFComponentContext[] children = target.getChildren();
					int childCnt = KUtil.getLen(children);
					for (int j = 0; j < childCnt; j++) {
						TCComponentBOMLine cLine = (TCComponentBOMLine) children[j].getComponent();
						this.reloadTarget(cLine, res, meTargetTypes);
					}
				}
			}
		}
	}

	private void readFilterConfig() throws Exception {
		String[] prefValues = KUtil.getPrefVals(session, PREF_FILTER); // 读取过滤配置

		int len = KUtil.getLen(prefValues);

		for (int i = 0; i < len; i++) {
			// The limit -1 keeps trailing empty fields, so "T=P==Y" yields four parts with an
			// empty MEOP name and becomes a process rule.
			String[] split = prefValues[i].split("=", -1);

			// Values without exactly four fields are ignored.
			if (KUtil.getLen(split) == 4) {
				String itemType_METarget = split[0].trim();
				String typeName = split[1].trim();
				String itemName_MEOP = split[2].trim();
				// Only Y, in any case, creates a rule; any other flag skips the value.
				boolean export = "Y".equalsIgnoreCase(split[3].trim());

				if (export) {
					// Rules missing the METarget type or the type name are skipped.
					if (KUtil.isEmpty(itemType_METarget)) {
						continue;
					}

					if (KUtil.isEmpty(typeName)) {
						continue;
					}

					String itemType_MEProcess = null;
					String itemType_MEOP = null;
					if (KUtil.isEmpty(itemName_MEOP)) {
						itemType_MEProcess = typeName;
					} else {
						itemType_MEOP = typeName;
					}

					FilterInfo filterInfo = new FilterInfo(itemType_METarget, itemType_MEProcess, itemType_MEOP,
							itemName_MEOP);
					this.filterInfos.add(filterInfo);
				}
			}
		}

		System.out.println("FilterInfos: " + filterInfos);

		// A preference with no usable rule stops init after the dialog is already open, leaving
		// clearCache to close it.
		if (this.filterInfos.size() == 0) {
			throw new Exception("Preference Error: " + PREF_FILTER);
		}
	}

	@Override
	public void execute() throws Exception {
		// 开始执行word导出
		String msg;

		int wordCnt = this.kWordCategories.size();

		// Word is started once and shared by all category exports.
		KWordUtil.startWord();
		for (int i = 0; i < wordCnt; i++) {
			KWordCategory wordCate = this.kWordCategories.get(i);
			// One category shows "exporting X"; several show a counter, e.g. "( 2 / 3 ) exporting
			// X".
			if (wordCnt == 1) {
				// 进度窗口显示，显示当前正在导出的word分类
				msg = String.format("%s %s", REG.getString("exporting"), wordCate.toString());
			} else {
				// 进度窗口显示，显示当前正在导出的word分类
				msg = String.format("( %d / %d ) %s %s", (i + 1), wordCnt, REG.getString("exporting"),
						wordCate.toString());
			}
			progressDialog.updateMessage(msg);

			// The progress dialog is passed in so each category can report its own progress.
			wordCate.export(session, progressDialog);
		}

		// 刷新附件行
		session.refreshComponentsByType("CfgBlAttachmentLine");
	}

	@Override
	public void clearCache() throws Exception {
		// The dialog is null when init returned before creating it.
		if (progressDialog != null) {
			progressDialog.closeDialog();
		}

		// 关闭word
		KWordUtil.closeWord();

		// 清理缓存
		int wordCnt = this.kWordCategories.size();
		for (int i = 0; i < wordCnt; i++) {
			KWordCategory wordCate = this.kWordCategories.get(i);
			wordCate.clearCache();
		}

		for (TCComponentBOMWindow w : windowToClose) {
			// Each window is closed in its own try so that one failure does not keep the rest
			// open.
			try {
				w.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
