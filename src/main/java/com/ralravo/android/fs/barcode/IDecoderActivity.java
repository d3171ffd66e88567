/*
 * Methods a barcode-scanning activity supplies: its handler, camera manager, viewfinder, and a
 * callback for decoded results.
 */
package com.ralravo.android.fs.barcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ralravo.android.fs.barcode.camera.CameraManager;
import com.google.zxing.Result;

public interface IDecoderActivity 
{
	public Handler getHandler();
	public CameraManager getCameraManager();
	public ViewfinderView getViewfinder();
	
	public void handleDecode(Result rawResult, Bitmap barcode);
}
