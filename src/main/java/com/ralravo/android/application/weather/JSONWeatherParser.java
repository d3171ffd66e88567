/*
 * Turns the JSON text of a current-weather reply into a Weather; a null text, text that isn't JSON
 * or a missing key ends in JSONException.
 */
package com.ralravo.android.application.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a current-weather reply: name, sys{country, sunrise, sunset}, weather[0]{main, description},
 * main{temp, temp_min, temp_max, humidity, pressure}, wind{speed}.
 */
public class JSONWeatherParser {

	public static Weather getWeather(String data) throws JSONException {
		// The null that WeatherHttpClient returns on a failed fetch becomes a JSONException, so
		// callers handle a single failure type.
		if (data == null) {
			throw new JSONException("No weather data");
		}
		JSONObject json = new JSONObject(data);
		Weather weather = new Weather();
		JSONObject sys = json.getJSONObject("sys");
		weather.location.city = json.getString("name");
		weather.location.country = sys.getString("country");
		weather.location.sunrise = sys.getLong("sunrise");
		weather.location.sunset = sys.getLong("sunset");
		// Only the first weather entry is read; an empty array throws.
		JSONObject condition = json.getJSONArray("weather").getJSONObject(0);
		weather.currentCondition.condition = condition.getString("main");
		weather.currentCondition.descr = condition.getString("description");
		JSONObject main = json.getJSONObject("main");
		weather.currentCondition.humidity = main.getDouble("humidity");
		weather.currentCondition.pressure = main.getDouble("pressure");
		weather.temperature.temp = main.getDouble("temp");
		weather.temperature.minTemp = main.getDouble("temp_min");
		weather.temperature.maxTemp = main.getDouble("temp_max");
		weather.wind.speed = json.getJSONObject("wind").getDouble("speed");
		return weather;
	}
}
