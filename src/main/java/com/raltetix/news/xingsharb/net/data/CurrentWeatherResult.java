/*
 * Response wrapper holding one Weatherinfo, a non-static inner class with Temp1 and Weather1
 * strings. Both are kept as text, so no number parsing happens here.
 */
package com.raltetix.news.xingsharb.net.data;

public class CurrentWeatherResult {
	private Weatherinfo Weatherinfo;

	public Weatherinfo getWeatherinfo() {
		return Weatherinfo;
	}

	public void setWeatherinfo(Weatherinfo weatherinfo) {
		Weatherinfo = weatherinfo;
	}

	public class Weatherinfo {
		private String Temp1;
		private String Weather1;

		public String getTemp1() {
			return Temp1;
		}

		public void setTemp1(String temp1) {
			Temp1 = temp1;
		}

		public String getWeather1() {
			return Weather1;
		}

		public void setWeather1(String weather1) {
			Weather1 = weather1;
		}
	}
}
