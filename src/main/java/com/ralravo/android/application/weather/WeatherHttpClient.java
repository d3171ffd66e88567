/*
 * Builds the request url from the weather_url string resource, a format taking latitude then
 * longitude, and returns the whole body as UTF-8 text.
 */
package com.ralravo.android.application.weather;

import com.ralravo.android.application.R;
import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.logging.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Fetches the current weather for a point from the weather host named by the weather_url setting.
 */
public class WeatherHttpClient {

	private static final String LOG_TAG = "WeatherHttpClient";

	/** The reply's JSON text, or null when the host can't be reached. */
	public String getWeatherData(double lat, double lon) {
		// Locale.US keeps a dot as decimal mark: 52.5 stays 52.5 rather than 52,5 under a German
		// locale.
		String url = String.format(Locale.US, RalravoApplication.getInstance().getString(R.string.weather_url), lat, lon);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Copies 4 KiB at a time into memory until the stream ends.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Runs after the stream is closed, on success and failure alike.
				connection.disconnect();
			}
		} catch (IOException e) {
			LogManager.error(LOG_TAG, "Weather fetch failed: " + url, e);
			return null;
		}
	}
}
