/*
 * Keeps one process-wide key/value store with two static flags. setValue stores a value and raises
 * the updated flag, which stays raised until setUpdated(false) is called. The attached flag
 * changes only through its setter.
 */
package com.ralravo.android.application.gaf.domainmodel;

import java.util.HashMap;
import java.util.Map;

public class InputValues
{
	private static boolean isAttached=false;

	private static boolean isUpdated=false;
	
	private static Map<String,Object> inputValues=new HashMap<String,Object>();
	
	public static boolean isAttached() {
		return isAttached;
	}

	public static void setAttached(boolean isAttached) {
		InputValues.isAttached = isAttached;
	}

	public static boolean isUpdated() {
		return isUpdated;
	}

	public static void setUpdated(boolean isUpdated) {
		InputValues.isUpdated = isUpdated;
	}

	public static void setValue(String key, Object obj)
	{
		inputValues.put(key, obj);
		isUpdated=true;
	}
	
	public static Object getValue(String key)
	{
		// A missing key and a key stored with null both read back as an empty string, so callers
		// cannot tell them apart.
		return inputValues.get(key)==null?"":inputValues.get(key);
	}
	
	/**
	 * Neither clear nor removeValue touches the updated flag.
	 */
	public static void clear()
	{
		inputValues.clear();
	}

	public static void removeValue(String key) {
		inputValues.remove(key);
	}
	
}
