/*
 * Holds two process-wide maps from string keys to activity classes: one for module activities and
 * one for activity groups. Both are reachable through the public static fields or through their
 * getters and setters.
 */
package com.ralravo.android.application.gaf.config;

import java.util.HashMap;
import java.util.Map;

public class ModuleActivityConfig
{
public static Map<String,Class> moduleActivityClassMap=new HashMap<String,Class>();
public static Map<String,Class> moduleActivityGroupClassMap=new HashMap<String,Class>();
public static Map<String, Class> getModuleActivityClassMap() {
	return moduleActivityClassMap;
}
/**
 * The setter swaps the whole map reference instead of copying entries, so code still holding the
 * old map no longer sees later changes.
 */
public static void setModuleActivityClassMap(Map<String, Class> moduleActivityClassMap) {
	ModuleActivityConfig.moduleActivityClassMap = moduleActivityClassMap;
}
public static Map<String, Class> getModuleActivityGroupClassMap() {
	return moduleActivityGroupClassMap;
}
public static void setModuleActivityGroupClassMap(Map<String, Class> moduleActivityGroupClassMap) {
	ModuleActivityConfig.moduleActivityGroupClassMap = moduleActivityGroupClassMap;
}
	

}
