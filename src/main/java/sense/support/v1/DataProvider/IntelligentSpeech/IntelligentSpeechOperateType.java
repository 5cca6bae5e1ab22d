package sense.support.v1.DataProvider.IntelligentSpeech;

/**
 * 配校通-智能语音-操作类型值
 */
public enum IntelligentSpeechOperateType {

    /**
     * 根据站点主ID获取相应的智能语音支持相关配置【返回msg.obj = IntelligentSpeechCollections】
     */
    ListOfSite,
    /**
     * 根据命令类型和城市获取天气【返回msg.obj = IntelligentSpeechWeatherCollections】
     */
    GtWeather,
    /**
     * 根据命令类型和城市获取天气语音Url【返回msg.obj = IntelligentSpeechWeatherCollections】
     */
    GetWeatherSpeechUrl,
    /**
     * 未定义
     */
    Null
}
