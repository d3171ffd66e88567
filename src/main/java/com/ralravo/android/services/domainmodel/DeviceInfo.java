/*
 * Mutable bean of device fields, each with a setter and all but screenResolution with a getter.
 */
package com.ralravo.android.services.domainmodel;

/**
 * The handset and display details sent when the device registers.
 */
public class DeviceInfo
{
	/**
	 * Null until set, like the other string fields.
	 */
	private String hardwareId;
	/**
	 * Held as an int, unlike the string type fields.
	 */
	private int osVersion;
	private String subType;
	private String deviceType;
	/**
	 * Width and height are ints and are 0 until set.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Can be set but has no getter here.
	 */
	private float screenResolution;

	public String getHardwareId()
	{
		return hardwareId;
	}

	public void setHardwareId(String hardwareId)
	{
		this.hardwareId = hardwareId;
	}

	public int getOsVersion()
	{
		return osVersion;
	}

	public void setOsVersion(int osVersion)
	{
		this.osVersion = osVersion;
	}

	public String getSubType()
	{
		return subType;
	}

	public void setSubType(String subType)
	{
		this.subType = subType;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

	public int getScreenWidth()
	{
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth)
	{
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight()
	{
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight)
	{
		this.screenHeight = screenHeight;
	}

	public void setScreenResolution(float screenResolution)
	{
		this.screenResolution = screenResolution;
	}
}
