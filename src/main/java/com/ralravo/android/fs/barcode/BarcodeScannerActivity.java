/*
 * Builds its own layout of a camera surface under a viewfinder overlay, and decodes preview frames
 * one at a time until one holds a barcode. Each frame is requested once from CameraManager,
 * decoded on the decode HandlerThread, and the outcome is posted to the main-thread handler, which
 * either finishes with the result or asks for the next frame. onResume sets up the camera manager
 * and thread once the camera permission is held, and onPause tears them down; cameraManager is
 * null whenever they are not set up.
 */
package com.ralravo.android.fs.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.fs.barcode.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans barcodes from the camera preview with zxing and returns the first one read: result RESULT_OK with
 * extras SCAN_RESULT (the text) and SCAN_RESULT_FORMAT (the BarcodeFormat name).
 */
public class BarcodeScannerActivity extends Activity implements IDecoderActivity, SurfaceHolder.Callback, Camera.PreviewCallback
{
	private static final String LOG_TAG = "BarcodeScanner";
	/**
	 * Message codes the decode thread sends to the main-thread handler.
	 */
	private static final int DECODED = 1;
	private static final int DECODE_FAILED = 2;

	private CameraManager cameraManager;
	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	private Handler handler;
	private HandlerThread decodeThread;
	/**
	 * Shared by all decode runs; only one frame is decoded at a time because the next frame is
	 * requested only after the previous outcome arrives.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		surfaceView = new SurfaceView(this);
		viewfinderView = new ViewfinderView(this, null);
		root.addView(surfaceView);
		root.addView(viewfinderView);
		setContentView(root);
		// Created on the main thread, so decode outcomes are handled there, where the activity can
		// finish.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (msg.what == DECODED) {
					handleDecode((Result) msg.obj, null);
				} else if (msg.what == DECODE_FAILED && cameraManager != null) {
					cameraManager.requestPreviewFrame(BarcodeScannerActivity.this);
				}
			}
		};
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On Android 6.0 and later the permission is asked at run time; setup waits for the answer
		// and a later onResume.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
			return;
		}
		cameraManager = new CameraManager();
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		// If the surface already exists its creation callback will not come again, so the camera
		// is opened directly.
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			surfaceCreated(holder);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// When granted, onResume runs again and opens the camera.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			// A refusal, or an empty result from an interrupted request, ends the scan as
			// cancelled.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onPause()
	{
		if (cameraManager != null) {
			// Removing the callback first keeps surfaceCreated from being called once the manager
			// is gone.
			surfaceView.getHolder().removeCallback(this);
			cameraManager.closeDriver();
			cameraManager = null;
			// quit drops decode runs still queued, though a run already going can still post its
			// outcome.
			decodeThread.quit();
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try {
			// Order matters: requestPreviewFrame does nothing unless the preview is already
			// running.
			cameraManager.openDriver(holder);
			cameraManager.startPreview();
			cameraManager.requestPreviewFrame(this);
		} catch (Exception e) {
			LogManager.error(LOG_TAG, "Camera could not be opened", e);
			// Any failure, such as having no back camera, ends the scan as cancelled.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera)
	{
		// The preview size is read here, before the frame is handed to the decode thread.
		final Camera.Size size = camera.getParameters().getPreviewSize();
		new Handler(decodeThread.getLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				Result result = null;
				try {
					// The whole frame is the scan area: luminance comes from the full width and
					// height of the frame, not just the viewfinder's square.
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
							new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
				} catch (ReaderException e) {
					// No barcode in this frame: the next one is tried.
				} finally {
					// Clears the reader's state after every attempt, found or not.
					reader.reset();
				}
				// A null result posts DECODE_FAILED, which makes the handler ask for the next
				// frame.
				Message.obtain(handler, result != null ? DECODED : DECODE_FAILED, result).sendToTarget();
			}
		});
	}

	@Override
	public Handler getHandler()
	{
		return handler;
	}

	@Override
	public CameraManager getCameraManager()
	{
		return cameraManager;
	}

	@Override
	public ViewfinderView getViewfinder()
	{
		return viewfinderView;
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode)
	{
		Intent intent = new Intent();
		intent.putExtra("SCAN_RESULT", rawResult.getText());
		intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
		setResult(RESULT_OK, intent);
		// The barcode image is not used, and finishing right away means only the first decoded
		// frame is returned.
		finish();
	}
}
