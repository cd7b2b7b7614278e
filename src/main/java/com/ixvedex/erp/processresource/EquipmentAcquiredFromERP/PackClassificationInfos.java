/*
 * Plain holder for a classification node ID and three maps, keyed by name, by integer ID and by
 * property name; the ID defaults to an empty string, while each map stays null until its setter
 * runs.
 */
package com.ixvedex.erp.processresource.EquipmentAcquiredFromERP;

import java.util.HashMap;

public class PackClassificationInfos 
{
	private String icsID = "";
    private HashMap<String, Object> propertyMaps;
    private HashMap<Integer, String> idToValueMap;
    private HashMap<String, Integer> nameToIdHashMap;
	    
	public String getIcsID()
	{
		return icsID;
	}
	public void setIcsID(String icsID)
	{
		this.icsID = icsID;
	}
	/**
	 * Getters hand back the stored map itself, so changes a caller makes to it affect this holder.
	 */
	public HashMap<String, Object> getPropertyMaps()
	{
		return propertyMaps;
	}
	public void setPropertyMaps(HashMap<String, Object> propertyMaps)
	{
		this.propertyMaps = propertyMaps;
	}
	public HashMap<String, Integer> getNameToIdHashMap()
	{
		return nameToIdHashMap;
	}
	public void setNameToIdHashMap(HashMap<String, Integer> nameToIdHashMap)
	{
		this.nameToIdHashMap = nameToIdHashMap;
	}
	public HashMap<Integer, String> getIdToValueMap()
	{
		return idToValueMap;
	}
	public void setIdToValueMap(HashMap<Integer, String> idToValueMap)
	{
		this.idToValueMap = idToValueMap;
	}
	 
	

}
