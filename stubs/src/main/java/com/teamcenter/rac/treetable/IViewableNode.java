/* Stand-in for the host program's IViewableNode (Teamcenter rich client): a tree-table node showing a BOM line. */
package com.teamcenter.rac.treetable;

import com.teamcenter.rac.kernel.TCComponentBOMLine;

public interface IViewableNode {
	TCComponentBOMLine getBOMLine();
}
