/*
 * Shared map constants: two single-bit flags that can be combined with bitwise OR, and string
 * keys.
 */
package com.ralravo.android.fs.map;

public interface MapUtil {

	public static final byte TAG_SHOW_DIRECTION = 0b0000001;
	public static final byte TAG_SHOW_PINS = 0b0000010;
	
	public static final String TAG_DIRECTION_GEOPOINT = "TAG_DIRECTION_GEOPOINT";
	public static final String TAG_MY_LOCATION_GEOPOINT = "TAG_MY_LOCATION_GEOPOINT";
	public static final String TAG_MAP_MODE= "TAG_MAP_MODE";
	
}
