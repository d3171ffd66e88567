package com.ralravo.android.core.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Provides the ability to get the various types of images
 */
public interface IImageProvider {

	/**
	 * Each has-check goes with the getter below for the same kind of image.
	 */
	public boolean hasImageBitmap();
	
	public boolean hasImageDrawable();
	
	public boolean hasImageResource();
	
	public boolean hasImageURI();
	
	public Bitmap getImageBitmap(); 
	
	public Drawable getImageDrawable();
	
	public int getImageResource();
	
	public Uri getImageURI();
}
