/*
 * Loads bitmaps for views from a process-wide memory cache, then a file under the app cache
 * directory, and otherwise downloads them on the shared AsyncTask pool with the token as a request
 * header. The key joins version and url, so a new version misses both caches and is fetched again.
 * Views are tagged with the key they last asked for, so a late download can't overwrite a view
 * since rebound to another image.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.ralravo.android.application.R;
import com.ralravo.android.core.logging.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads server images (sent with the session token) in the background and keeps them in memory
 * and on disk by url and version; a new version replaces the stored one. An ImageView gets the
 * bitmap, another view gets it as background, no view only fills the cache.
 */
public class ImageLoader {
	private static final String LOG_TAG = "ImageLoader";
	/**
	 * Shared by every loader and sized in bitmap bytes: 8 MiB holds eight 512x512 bitmaps at 4
	 * bytes per pixel (1 MiB each).
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Activity activity;
	private final File cacheDir;

	public ImageLoader(Activity activity) {
		this.activity = activity;
		this.cacheDir = new File(activity.getCacheDir(), "images");
		// The folder must exist before a download writes its temp file into it.
		cacheDir.mkdirs();
	}

	public void displayImage(Activity a, ImageView imageView, String url, int version, String token) {
		setBitmap(imageView, url, version, token);
	}

	public void displayImage(ImageView imageView, String url, int version, String token) {
		setBitmap(imageView, url, version, token);
	}

	public void setBitmap(final View view, final String url, final int version, final String token) {
		final String key = version + "_" + url;
		Bitmap bitmap = getBitmap(url, version, token);
		if (bitmap != null) {
			show(view, bitmap);
			return;
		}
		if (view != null) {
			// Recycled rows get a new tag per request, and only the request whose key still
			// matches the tag is shown.
			view.setTag(R.id.image_loader_key, key);
		}
		// With a null view the download only fills the caches.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url, version, token);
				if (loaded != null && view != null) {
					// Views may only be touched on the UI thread, hence the post through the
					// activity.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (key.equals(view.getTag(R.id.image_loader_key))) {
								show(view, loaded);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * The stored bitmap of this url and version, or null while it has not been loaded.
	 */
	public Bitmap getBitmap(String url, int version, String token) {
		// Runs on the caller's thread; a disk hit is decoded once and then kept in memory.
		String key = version + "_" + url;
		Bitmap bitmap = MEMORY.get(key);
		File file = file(url, version);
		if (bitmap == null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				MEMORY.put(key, bitmap);
			}
		}
		return bitmap;
	}

	private File file(String url, int version) {
		// Hex of the url's hash plus the version: a url hashing to 255 at version 3 gives ff_3,
		// and download clears by the ff_ prefix.
		return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + version);
	}

	private Bitmap download(String url, int version, String token) {
		File file = file(url, version);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty("token", token);
			InputStream in = connection.getInputStream();
			// Writing to a temp file first keeps a half-written download from being decoded as a
			// cached image.
			File tmp = new File(cacheDir, "tmp" + file.getName());
			OutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// Deletes every stored version of this url, the same version included; the temp file
			// starts with tmp and is kept.
			File[] old = cacheDir.listFiles();
			for (int i = 0; old != null && i < old.length; i++) {
				if (old[i].getName().startsWith(Integer.toHexString(url.hashCode()) + "_")) {
					old[i].delete();
				}
			}
			tmp.renameTo(file);
		} catch (Exception e) {
			// Any network or file failure yields null, and the view keeps what it showed.
			LogManager.error(LOG_TAG, "Loading " + url + " failed", e);
			return null;
		}
		// Decodes the new file through getBitmap, which also puts it in memory.
		return getBitmap(url, version, token);
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else if (view != null) {
			// Views that are not ImageViews get the bitmap as their background.
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
