/* Stand-in for the host program's NewItemPanel (Teamcenter rich client): the code only declares such a field. */
package com.teamcenter.rac.commands.newitem;

import javax.swing.JPanel;

public class NewItemPanel extends JPanel {
}
