/*
 * Process-wide map from string paths to input values, shared through static methods. getValue
 * returns an empty string both for missing paths and for paths stored as null.
 */
package com.sybetix.android.document;

import java.util.HashMap;
import java.util.Map;

public class FeedbackInputValues {
	private static Map<String,Object> inputValues = new HashMap<String, Object>();
	
	public static void setValue(String path,Object inputValue){
		inputValues.put(path, inputValue);
	}
	
	public static Object getValue(String path){
		return inputValues.get(path) == null ? "" : inputValues.get(path);
	}
	
	public static void clear(){
		inputValues.clear();
	}
	
	public static void removeValue(String path){
		inputValues.remove(path);
	}
}
