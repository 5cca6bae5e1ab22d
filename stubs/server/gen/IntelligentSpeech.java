package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=intelligent_speech}. */
public class IntelligentSpeech {
    /** the voice commands of {@code site_id} in use (State 0) -> {@code {result_code, intelligent_speech:{intelligent_speech_list}}} */
    public static Object list_of_site(Req req) {
        List<Map<String, Object>> rows = Store.find("intelligent_speech", "SiteId", req.str("site_id"));
        rows.removeIf(r -> Store.num(r.get("State")) != 0);
        return Store.obj("result_code", 1, "intelligent_speech", Store.obj("intelligent_speech_list", Store.sort(rows, "IntelligentSpeechId", false)));
    }

    /**
     * The spoken weather of {@code city} for {@code command_type} (17 today, 18 tomorrow, 19 the day after) ->
     * {@code {result_code:1, weather_result:<path of the speech file>}}; no such forecast -> result_code 0 and "".
     */
    public static Object get_weather_speech_url(Req req) {
        for (Map<String, Object> w : Store.find("weather_speech", "City", req.str("city"))) {
            if (Store.num(w.get("Day")) == req.num("command_type", 0) - 17) {
                return Store.obj("result_code", 1, "weather_result", Store.text(w.get("SpeechUploadFilePath")));
            }
        }
        return Store.obj("result_code", 0, "weather_result", "");
    }
}
