package server.web;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the weather service the older "mine" tab calls (see {@link server.StandInServer}):
 * {@code /weatherinfo/GetMoreWeather}, today's weather of a city code from table {@code weather}.
 */
public class weatherinfo {
    /** GET weatherType, cityCode -> {Weatherinfo:{City, Weather1, Temp1}}; 404 for an unknown city */
    public static Object GetMoreWeather(Req req) {
        Map<String, Object> w = Store.one("weather", "cityCode", req.str("cityCode"));
        return w == null ? null : Store.obj("Weatherinfo", Store.obj("City", w.get("City"), "Weather1", w.get("Weather1"), "Temp1", w.get("Temp1")));
    }
}
