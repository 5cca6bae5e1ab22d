/*
 * Holds one weather result text, read from the weather_result key of a JSON object, with the value
 * passed through StringUtils.filterNull.
 */
package sense.support.v1.DataProvider.IntelligentSpeech;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

/**
 * 配校通功能-天气语音模型支持类
 */
public class IntelligentSpeechWeather {


    /**
     * 天气结果
     */
    private String weather_result;
    /**
     * 获取天气结果
     *
     * @return
     */
    public String getWeather_result() {
        return weather_result;
    }
    /**
     * 设置天气结果
     *
     * @param text
     */
    public void setWeather_result(String text) {
        this.weather_result = text;
    }

    /**
     * 解析Json
     *
     * @param json JSON对象
     */
    public void ParseJson(JSONObject json) {

        /**
         * 天气结果
         */
        try {
            // getString throws when the key is missing; the exception is only printed, so
            // weather_result stays unchanged (null on a new object).
            setWeather_result(StringUtils.filterNull(json.getString("weather_result")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
