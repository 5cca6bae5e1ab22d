package server.api;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Device/...} of the older
 * screens - the device details an app sends, one row per DeviceToken in table {@code device}.
 */
public class Device {
    /** POST DeviceToken, TelNumber, Mobileplat, OsVer, GPS, MobileType, NewspaperGroupIdx, ScreenPoint, Uid, KeyType */
    public static Object SaveDetailInfo(Req req) {
        String key = req.str("DeviceToken");
        if (key.isEmpty()) return User.answer(1, "设备号不能为空");
        Map<String, Object> row = Store.obj("DeviceToken", key, "UpdateDate", Store.now());
        for (String f : new String[]{"TelNumber", "Mobileplat", "OsVer", "GPS", "MobileType", "NewspaperGroupIdx", "ScreenPoint", "Uid", "KeyType"}) {
            row.put(f, req.str(f));
        }
        Map<String, Object> old = Store.one("device", "DeviceToken", key);
        if (old != null) old.putAll(row);
        else Store.insert("device", "Id", row);
        return User.answer(0, "");
    }
}
