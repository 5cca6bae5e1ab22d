package server.gen;

import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user_shared}. */
public class UserShared {
    /**
     * Records a share of TableId/TableType (SharedUrl, the device; the member when UserAccount/UserPass are sent) ->
     * {@code {result_code:1, user_shared:{UserShared}}}; -3 no device id, -6 no item, -11 the member's password is wrong.
     */
    public static Object create(Req req) {
        if (!req.has("DeviceIdMd5") && !req.has("DeviceIdDes")) return Store.obj("result_code", -3);
        if (req.num("TableId", 0) <= 0 || req.num("TableType", 0) <= 0) return Store.obj("result_code", -6);
        Map<String, Object> user = Store.login(req);
        if (req.has("UserAccount") && user == null) return Store.obj("result_code", -11);
        Map<String, Object> row = Store.insert("user_shared", "UserSharedId", Store.obj(
                "UserId", user == null ? 0 : user.get("UserId"), "CreateDate", Store.now(),
                "TableType", req.num("TableType", 0), "TableId", req.num("TableId", 0),
                "DeviceId", req.str("DeviceIdMd5", "DeviceIdDes"), "DeviceType", req.num("DeviceType", 0),
                "SharedUrl", req.str("SharedUrl"), "SiteId", req.num("site_id", 0)));
        return Store.obj("result_code", 1, "user_shared", row);
    }
}
