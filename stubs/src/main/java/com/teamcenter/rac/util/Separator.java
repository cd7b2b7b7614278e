/* Stand-in for the host program's Separator (Teamcenter rich client): a plain separator line. */
package com.teamcenter.rac.util;

import javax.swing.JSeparator;

public class Separator extends JSeparator {
}
