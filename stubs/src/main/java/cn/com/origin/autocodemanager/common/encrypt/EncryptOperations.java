/* Stand-in for the licence state holder of the classification library (cn.com.origin): keeps the last licence answer. */
package cn.com.origin.autocodemanager.common.encrypt;

public class EncryptOperations {
	private static boolean licenseExpire = true;

	public static void setLicenseExpire(boolean expire) {
		licenseExpire = expire;
	}

	public static boolean isLicenseExpire() {
		return licenseExpire;
	}
}
