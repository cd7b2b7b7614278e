/* Stand-in for KUtil of the library cn.net.ixvedex.std: empty checks, null-safe lengths, preference values. */
package cn.net.ixvedex.std.aifrcp.util;

import com.teamcenter.rac.kernel.TCSession;

public class KUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static int getLen(Object[] array) {
		return array == null ? 0 : array.length;
	}

	public static String[] getPrefVals(TCSession session, String name) {
		return session.getPreferenceService().getStringArray(4, name);
	}
}
