package com.ralravo.android.services.domainmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralravo.android.core.logging.LogManager;

/**
 * Domain level utilities.
 */
public class DomainUtils
{
	private static final String LOG_TAG = "DomainUtils";

	/**
	 * Hidden constructor for static factory.
	 */
	private DomainUtils()
	{
	}

	/**
	 * Converts the byte images to Bitmap images.
	 * @param byteImages for which the bitmap needs to be created.
	 * @return the decoded bitmap, or null if decoding failed.
	 */
	public static Bitmap convertToBitmap(final byte[] byteImages)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Lets the decoded pixel memory be purged and rebuilt from the input array, which the
		// bitmap may keep a reference to.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A null array throws NullPointerException here, before decoding starts.
		LogManager.debug(LOG_TAG, "decoding %1$s to bitmap",  byteImages.length);
		// Undecodable bytes give null rather than an exception.
		Bitmap result = BitmapFactory.decodeByteArray(byteImages, 0,  byteImages.length, options);
		LogManager.debug(LOG_TAG, "Resulting bitmap %1$s",
			(result==null) ? "NULL" : String.format("width=%1$s, height=%2$s", result.getWidth(), result.getHeight()));
        return result;
	}
}
