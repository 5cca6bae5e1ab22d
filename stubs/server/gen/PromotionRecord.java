package server.gen;

import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=promotion_record}, who invited a device. */
public class PromotionRecord {
    /**
     * promoter_id (the inviting member's id), device_id_md5, device_type; the member from UserAccount/UserPass or the
     * session cookie -> {@code {result_code, promotion_record}}: 1, -1 no such promoter, -2 no device, -3 device already recorded
     */
    public static Object create(Req req) {
        if (Store.one("user", "UserId", req.num("promoter_id", 0)) == null) return Store.obj("result_code", -1);
        String device = req.str("device_id_md5");
        if (device.isEmpty()) return Store.obj("result_code", -2);
        if (Store.one("promotion_record", "DeviceNumber", device) != null) return Store.obj("result_code", -3);
        Map<String, Object> user = User.of(req);
        return Store.obj("result_code", 1, "promotion_record", Store.insert("promotion_record", "PromotionRecordId",
                Store.obj("PromoterId", req.num("promoter_id", 0), "CreateDate", Store.now(), "DeviceType", req.num("device_type", 0),
                        "DeviceNumber", device, "UserId", user == null ? 0 : user.get("UserId"))));
    }
}
