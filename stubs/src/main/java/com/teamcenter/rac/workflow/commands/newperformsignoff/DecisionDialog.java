/* Stand-in for the host program's sign-off DecisionDialog (Teamcenter rich client): the dialog a decision is made in. */
package com.teamcenter.rac.workflow.commands.newperformsignoff;

import com.teamcenter.rac.aif.AbstractAIFDialog;

public class DecisionDialog extends AbstractAIFDialog {
}
