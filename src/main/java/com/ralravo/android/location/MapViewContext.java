/*
 * Holds the map view's display state, namely whether it is centred or expanded, its last zoom
 * level and its last centre point. Every accessor is synchronized on the instance, so reads and
 * writes from different threads see one consistent value. The zoom level starts from a
 * configurable default that is read when the object is built.
 */
package com.ralravo.android.location;

import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.settings.SettingsValueProviderBuilder;
import com.ralravo.android.core.util.ObjectStringBuilder;
import com.google.android.maps.GeoPoint;

public class MapViewContext 
{
	private boolean isCentered;
	private boolean isExpanded;
	/**
	 * Runs during construction, so a later change to the default preference does not alter this
	 * field, only the next result of getDefaultMapZoomLevel.
	 */
	private int lastZoomLevel  = getDefaultMapZoomLevel();
	private GeoPoint lastCenteredPoint;
	
	public synchronized boolean getIsCentered() 
	{
		return isCentered;
	}
	public synchronized void setIsCentered(boolean isCentered) 
	{
		this.isCentered = isCentered;
	}
	public synchronized boolean getIsExpanded() 
	{
		return isExpanded;
	}
	public synchronized void setIsExpanded(boolean isExpanded) 
	{
		this.isExpanded = isExpanded;
	}
	public synchronized int getLastZoomLevel() 
	{
		return lastZoomLevel;
	}
	public synchronized void setLastZoomLevel(int lastZoomLevel) 
	{
		this.lastZoomLevel = lastZoomLevel;
	}
	public synchronized GeoPoint getLastCenterPoint() 
	{
		return lastCenteredPoint;
	}
	public synchronized void setLastCenteredPoint(GeoPoint lastCenteredPoint)
	{
		// Logs the microdegree coordinates, or NULL for a null point, which is then stored like
		// any other value.
		LogManager.debug("LocUtils", "setLastCenteredPoint: %1$s, %2$s",
				new Object[] {
				(lastCenteredPoint == null ? "NULL" : Integer.valueOf(lastCenteredPoint.getLatitudeE6())),
				(lastCenteredPoint == null ? "NULL" : Integer.valueOf(lastCenteredPoint.getLongitudeE6())) });
		this.lastCenteredPoint = lastCenteredPoint;
	}
	
	@Override
	public synchronized String toString() 
	{
		ObjectStringBuilder sb = new ObjectStringBuilder();
		sb.appendProperty("isCentered", isCentered);
		sb.appendProperty("isExpanded", isExpanded);
		sb.appendProperty("lastZoomLevel", lastZoomLevel);
		sb.appendProperty("lastCenteredPoint", lastCenteredPoint);
		
		return sb.toString();
	}
	
	

	/**
	 * The default zoom level of the location page map view.
	 * 
	 * @return The default zoom level of the location page map view.
	 */
	public int getDefaultMapZoomLevel()
	{
		// Falls back to 18 when the preference is unset and is read anew on every call.
		int defaultMapZoomLevel = new SettingsValueProviderBuilder(
				RalravoApplication.getInstance())
				.addDevelopmentSharedPreference("defaultmapzoomlevel")
				.addDefaultValue(18).create().getInt();
		return defaultMapZoomLevel;
	}
}
