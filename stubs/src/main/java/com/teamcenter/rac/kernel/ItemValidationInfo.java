/* Stand-in for the host program's ItemValidationInfo (Teamcenter rich client): item id validation data; the code only declares such a field. */
package com.teamcenter.rac.kernel;

public class ItemValidationInfo {
}
