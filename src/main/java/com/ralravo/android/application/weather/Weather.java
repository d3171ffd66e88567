/*
 * Holds parsed weather in location, condition, temperature and wind parts whose package-private
 * fields JSONWeatherParser writes and whose getters the screen reads.
 */
package com.ralravo.android.application.weather;

/**
 * Current weather at one place, as WeatherDialog shows it. Every part exists even when nothing was
 * parsed, so a failed fetch shows empty values.
 */
public class Weather {

	/**
	 * Public and not set by the parser; it stays null unless a caller stores icon bytes.
	 */
	public byte[] iconData;
	/**
	 * The parts are created up front, so the parser can write straight into them.
	 */
	public Location location = new Location();
	public CurrentCondition currentCondition = new CurrentCondition();
	public Temperature temperature = new Temperature();
	public Wind wind = new Wind();

	public static class Location {
		String city;
		String country;
		long sunrise;
		long sunset;

		public String getCity() { return city; }
		public String getCountry() { return country; }
		public long getSunrise() { return sunrise; }
		public long getSunset() { return sunset; }
	}

	public static class CurrentCondition {
		String condition;
		String descr;
		double humidity;
		double pressure;

		public String getCondition() { return condition; }
		public String getDescr() { return descr; }
		public double getHumidity() { return humidity; }
		public double getPressure() { return pressure; }
	}

	public static class Temperature {
		double temp;
		double minTemp;
		double maxTemp;

		public double getTemp() { return temp; }
		public double getMinTemp() { return minTemp; }
		public double getMaxTemp() { return maxTemp; }
	}

	public static class Wind {
		double speed;

		public double getSpeed() { return speed; }
	}
}
