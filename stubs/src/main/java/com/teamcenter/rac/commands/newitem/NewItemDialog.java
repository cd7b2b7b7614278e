/* Stand-in for the host program's NewItemDialog (Teamcenter rich client): the code reads its Registry (NewItemDialog.properties in stubs/src/main/resources). */
package com.teamcenter.rac.commands.newitem;

public class NewItemDialog {
}
