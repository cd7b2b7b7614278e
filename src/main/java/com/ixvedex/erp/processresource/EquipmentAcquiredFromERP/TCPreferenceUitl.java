/*
 * Static helpers read Teamcenter preferences through the session's TCPreferenceService, and an
 * instance method reads an environment variable as a directory path.
 * isSelectExsitToTCPreferenceValues, isTrueTCPreferenceValue and getTCPreferenceValue always read
 * scope 4, while getListPreference, getPreference and getPreferenceHashMap take the scope from the
 * caller; getPreferenceHashMap parses the array from getPreference. A synchronized static flag
 * holds state shared across callers.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class TCPreferenceUitl { 
	/**
	 * Scans every environment entry for an exact, case-sensitive key match and adds a trailing
	 * backslash if absent, so a value C:\tools comes back as C:\tools\; an unknown key yields an
	 * empty string.
	 */
	public String getEnv(String key)
	{
		String value = "";
		Iterator<Map.Entry<String, String>> it = System.getenv().entrySet().iterator();
		while (it.hasNext()) {
		  Map.Entry<String, String> entry = it.next();
		  if(!entry.getKey().toString().equals(key))
		  {
			continue;
		  }
		  value = entry.getValue();
		  if(!value.endsWith("\\"))
		  {
			  value = value+"\\";
		  }
		  break;
		}
		return value;
	}
	/**
	 * Checks whether the given value is one of the preference's values.
	 * @param tcsession
	 * @param preferenceName
	 * @param isSelectName
	 * @return
	 */
	public static boolean isSelectExsitToTCPreferenceValues(TCSession tcsession,String preferenceName,
			String isSelectName)
    {
        boolean flag = false;
        TCPreferenceService preferenceService = tcsession.getPreferenceService();
        String[] preferenceValues = preferenceService.getStringArray(4, preferenceName);
        if (preferenceValues == null)
        {
            return false;
        }
        else if (preferenceValues != null && preferenceValues.length > 0)
        {
            for (int i = 0; i < preferenceValues.length; i++)
            {
                // Stored values are trimmed but isSelectName is not, so a stored " A " matches "A"
                // while a passed-in "A " never matches; an empty array leaves the result false.
                if (preferenceValues[i].trim().equals(isSelectName))
                {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }  
	
	/**
	 * Shared by all callers; both accessors are synchronized on the class, so a read sees the
	 * latest write.
	 */
	private static boolean isWriteExpire=false;
	
	synchronized public static boolean isWriteExpire()
	{
		return isWriteExpire;
	}
	synchronized public static void setWriteExpire(boolean _isWriteExpire) 
	{
		isWriteExpire = _isWriteExpire;
	}

	/**
     * Returns whether the preference value is "true".
     * @param tcsession
     * @param preferenceName
     */
   public static boolean isTrueTCPreferenceValue(TCSession tcsession,String preferenceName)
   {
	   boolean flag = false;
       TCPreferenceService preferenceService = tcsession.getPreferenceService();
       String value = preferenceService.getString(4, preferenceName);
       if(value==null)
       {
    	   return false;
       }
       // The match ignores case: "TRUE" or "True" gives true, while null, "yes" or "1" give false.
       if(value.equalsIgnoreCase("true"))
       {
    	   flag = true;
       }
	   return flag;
   }
   
   /**
    * Returns the single string value of the preference.
    * @param preferenceName
    * @return
    */
   public static String getTCPreferenceValue(TCSession tcsession,String preferenceName)
   {
       TCPreferenceService preferenceService = tcsession.getPreferenceService();
       return preferenceService.getString(4, preferenceName);
   }
   /**
	 * Returns the preference's values as an array.
	 * @param session
	 * @param preferenceName
	 * @return
	 */
	public static String [] getListPreference(TCSession session , int scope , String preferenceName){
	    try {
	        return session.getPreferenceService().getStringArray(scope, preferenceName);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}
	
	/**
	 * Reads the preference's "key=value" entries into a map; entries
	 * without "=" are keyed by their index.
	 * @param pSession
	 * @param preferenceName
	 * @return
	 */
	public static HashMap<String,String> getPreferenceHashMap(TCSession pSession,int pScope,String preferenceName){
		HashMap<String,String> hm=new HashMap<String,String>();
		Vector<String> preferencekeyNames=new Vector<String>();
		try {
			String [] options=getPreference(pSession,pScope,preferenceName);
			// A null array yields an empty map, but an empty array falls to the next check and
			// yields null, as does any exception.
			if(options == null){
				return hm;
			}
			if(options == null || options.length ==0){
				return null;
			}
			String key="";
			String value="";
			for(int i=0;i<options.length;i++){				
				// indexOf greater than zero needs an = after the first character; the split is at
				// the first =, so "a=b=c" maps a to "b=c", while "=x" or "plain" at index 2 is
				// stored under the key "2". A repeated key keeps the later value.
				if(options[i].indexOf("=")>0){
					key=options[i].substring(0,options[i].indexOf("="));
					value=options[i].substring(options[i].indexOf("=")+1);
					hm.put(key, value);
					preferencekeyNames.add(key);
				}else{					
					hm.put(i+"", options[i]);
				}
			}
			return hm;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}
	
	/**
	 * 
	 * @param session
	 * @param scope
	 * @param preferenceName
	 * @return
	 */
	public static String[] getPreference(TCSession session , int scope , String preferenceName){
	    try {
	        return session.getPreferenceService().getStringArray(scope, preferenceName);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    return null;
	}
	
}
