/*
 * A list filled with the weather result parsed from one whole server response string.
 */
package sense.support.v1.DataProvider.IntelligentSpeech;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

/**
 * 配校通-智能语音-天气语音指令集合
 */
public class IntelligentSpeechWeatherCollections extends ArrayList<IntelligentSpeechWeather> {
	/**
	 * 解析Json
	 * 
	 * @param jsonString
	 */
	public void ParseJson(String jsonString) {
		try {
			// At most one element is added, and only when result_code is zero or more; parse
			// errors are printed and leave the list unchanged.
			if (new JSONObject(jsonString).getInt("result_code") >= 0) {
				IntelligentSpeechWeather mWeather = new IntelligentSpeechWeather();
				// 天气结果
				mWeather.setWeather_result(StringUtils.filterNull(new JSONObject(jsonString).getString("weather_result")));
				this.add(mWeather);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
