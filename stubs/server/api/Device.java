package server.api;

import server.Req;
import server.Store;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Device/...} of the
 * older screens, the device registry (table {@code device}, one row per DeviceToken).
 */
public class Device {
    /** POST DeviceToken, Key, Mobileplat, OsVer, ScreenPoint, Uid ... -> {Code, Message} */
    public static Object SaveDetailInfo(Req req) {
        if (!req.has("DeviceToken") || !req.has("Key")) return Store.obj("Code", 1, "Message", "设备信息不完整");
        Map<String, Object> row = new LinkedHashMap<>(req.params);
        row.put("UpdateTime", Store.now());
        if (Store.update("device", "DeviceToken", req.str("DeviceToken"), row) == null) Store.insert("device", "Id", row);
        return Store.obj("Code", 0, "Message", "");
    }
}
