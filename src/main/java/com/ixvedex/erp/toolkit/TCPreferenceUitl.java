/*
 * Reads values from the session's preference service and interprets them as flags, lists,
 * key-value maps or membership tests. It also looks up environment variables and caches a
 * license-expiry check. The flag, value and membership methods pass the fixed scope 4, while
 * getListPreference, getPreference and getPreferenceHashMap take the scope from the caller. Null
 * preference results turn into false, null or an empty map, depending on the method. The expiry
 * check shares one static flag, so later calls reuse the stored result instead of checking again.
 */
package com.ixvedex.erp.toolkit;

import cn.com.origin.autocodemanager.common.encrypt.EncryptOperations;
import cn.com.origin.autocodemanager.common.operations.TreeAndListCodeOperation;

import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**********************************************************
 * Teamcenter preference utilities.
 *
 **********************************************************/
public class TCPreferenceUitl { //NOSONAR
	 /**
	  * A public preference name whose string matches the field name; it is not final, so any code
	  * can reassign it.
	  */
	 public static String origin_isListValueCanFilter="origin_isListValueCanFilter"; 
	 
	 /**
	  * Finds the variable by exact, case-sensitive key match and returns "" when it is absent. A
	  * found value gets a trailing backslash, so C:\tc becomes C:\tc\ while C:\tc\ stays as it is.
	  */
	 public String getEnv(String name){
		String str="";
		
       Iterator<Map.Entry<String, String>> it =   
           System.getenv().entrySet().iterator();  
       while (it.hasNext()) {  
           Map.Entry<String, String> entry = it.next();  
           if (entry.getKey().toString().equals(name)) {
        	   str = entry.getValue() + "";
        	   if (!str.endsWith("\\")) {
				str += "\\";
			}
        	   break;
        	   
           }
       }
		
		return str;
	}
	 
	 
	 /**
	 * 判断一个PreferenceName下面是否有某一个选项
	 * @param tcsession
	 * @param isSelectName
	 * @return
	 */
	public static boolean isSelectExsitToTCPreferenceValues(TCSession tcsession,String preferenceName,String isSelectName){
		boolean flag = false;
		TCPreferenceService preferenceService=tcsession.getPreferenceService();		
		String[] preferenceValues = preferenceService.getStringArray(4, preferenceName);//获得属性的各个值
		if(preferenceValues==null)
			return false;
		// Each value is trimmed before comparison but isSelectName is not, so a name with
		// surrounding spaces never matches.
		if (preferenceValues != null && preferenceValues.length > 0) {
			for (int i = 0; i < preferenceValues.length; i++) {
				if (preferenceValues[i].trim().equals(isSelectName)) {
					flag = true;
					break;
				}
				
			}
		}
		return flag;
	 }
	
	/**
	 * Records whether isExpire has already run its date check. It is set before the check runs, so
	 * later calls return the stored license state without checking again.
	 */
	private static boolean  isWriteExpire=false;  //是否已经写过过期地方了	
		synchronized public static boolean isWriteExpire() {
			return TCPreferenceUitl.isWriteExpire;
		}
		
		synchronized  public static void setWriteExpire(boolean isWriteExpire) {
			TCPreferenceUitl.isWriteExpire = isWriteExpire;
		}

		public static  boolean isExpire() {
			boolean isExpire = true;
			if (!isWriteExpire) {
				setWriteExpire(true);

				// A result of 0 means the license has not expired; any other value marks it
				// expired.
				int value = new TreeAndListCodeOperation().isDateExpire();
				if (value == 0) {
					isExpire = false;
				} else {
					isExpire =  true;
				}
				EncryptOperations.setLicenseExpire(isExpire);
			}

			// The answer comes from the stored license state, so later calls return whatever was
			// last stored there.
			return EncryptOperations.isLicenseExpire();
		}	
  
		
	 
	 
	 /**
	* 判断系统配置的值是否为true
	* @param tcsession
	* @param preferenceName 系统配置名称
	*/
	public static boolean isTrueTCPreferenceValue(TCSession tcsession,String preferenceName){
		 boolean flag = false;
		 TCPreferenceService preferenceService=tcsession.getPreferenceService();
		 String value=preferenceService.getString(4,preferenceName);
		 if(value==null)
			 return false;
		 // The match ignores case, so "TRUE" and "True" count; any other value, including "yes",
		 // gives false.
		 if(value.equalsIgnoreCase("true")){
			 flag = true;
		 }
		return flag;		
	 }
	
	/**
	*  获取系统配置的值
	* @param tcsession
	* @param preferenceName 系统配置名称
	*/
	public static String getTCPreferenceValue(TCSession tcsession,String preferenceName){
		TCPreferenceService preferenceService=tcsession.getPreferenceService();
		// Returned unchanged, including null when the preference is unset.
		String value=preferenceService.getString(4,preferenceName);
	    return value;		
	 }
	
	/**
	 * Same lookup as getPreference: any exception from the service is printed and turned into
	 * null.
	 */
	public static String[] getListPreference(TCSession session, int scope, String pid) {
        String[] options = null;
        try {
            options = session.getPreferenceService().getStringArray(scope, pid);

        } catch (Exception e) {
            e.printStackTrace();
			return null;
        }
        return options;
    }
	/**
	 * Builds a map from entries of the form key=value. A null preference gives an empty map, while
	 * an empty array or any exception gives null.
	 */
	public static HashMap<String, String> getPreferenceHashMap(TCSession session,int scope,String preferenceName ) {
		HashMap<String,String> hm =new HashMap<String,String>();
		Vector<String> preferencekeyNames = new Vector<String>();
		try {
			String[] options = getPreference(session, scope, preferenceName);
			if (options == null) {
				return hm;// meaning could not get list with this name.
			}
			if (options.length == 0) {
				return null;
			}  			
			String key = "",value = "";
			for (int i = 0; i < options.length; i++) {
				// Only an '=' after the first character splits an entry, and it splits at the
				// first '=': "A=B=C" gives key A and value B=C, while "=x" at index 2 is stored
				// under key "2". A later entry with the same key overwrites an earlier one.
				if (options[i].indexOf("=") > 0) {
					key = options[i].substring(0, options[i].indexOf("="));
					value = options[i].substring(options[i].indexOf("=") + 1);

					
					hm.put(key,value);
					preferencekeyNames.add(key);
				} else {
					// 没有"="时以序号作为key
					hm.put(i+"",options[i]);
				}
			}
			
			return hm;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String[] getPreference(TCSession session, int scope, String pid) {
        String[] options = null;
        try {
            options = session.getPreferenceService().getStringArray(scope, pid);

        } catch (Exception e) {
            e.printStackTrace();
			return null;
        }
        return options;
    }

}
