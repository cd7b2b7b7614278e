/* Stand-in for the host program's LOVUIComponent (Teamcenter rich client): a list-of-values field; the code only declares such fields. */
package com.teamcenter.rac.common.controls;

public class LOVUIComponent {
}
