/*
 * Owns one Camera and a previewing flag; openDriver, startPreview and requestPreviewFrame must be
 * called in that order, and closeDriver undoes them. Every method is synchronized, so calls from
 * different threads see one consistent state.
 */
package com.ralravo.android.fs.barcode.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a surface and hands single preview frames to the decoder.
 */
public class CameraManager {
	private Camera camera;
	private boolean previewing;

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open with no id opens the first back-facing camera and returns null when
			// there is none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back camera");
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public synchronized void closeDriver() {
		stopPreview();
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback first keeps a pending frame request from firing after
			// the stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the callback, once.
	 */
	public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
		// Ignored when the camera is closed or not previewing, so a request after closeDriver does
		// nothing.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}
}
