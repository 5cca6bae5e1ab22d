package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_user_column}, the columns
 * a member (UserAccount/UserPass) or, without an account, a device ({@code device_id_md5}) subscribed to.
 */
public class ClientUserColumn {
    /** the subscriptions of the request's member or device by Sort; null when the account and password do not match */
    static List<Map<String, Object>> rowsOf(Req req) {
        List<Map<String, Object>> rows;
        if (req.has("UserAccount")) {
            Map<String, Object> user = Store.login(req);
            if (user == null) return null;
            rows = Store.find("client_user_column", "UserId", user.get("UserId"));
        } else {
            rows = req.has("device_id_md5") ? Store.find("client_user_column", "DeviceId", req.str("device_id_md5")) : new ArrayList<>();
            rows.removeIf(r -> Store.num(r.get("UserId")) > 0);
        }
        rows.removeIf(r -> !Store.eq(r.get("SiteId"), req.str("site_id")));
        return Store.sort(rows, "Sort", false);
    }

    /** -> {@code {result_code, client_user_column:{client_user_column_list:[..]}}}; -11 when the account does not match */
    public static Object list_of_user(Req req) {
        List<Map<String, Object>> rows = rowsOf(req);
        return Store.obj("result_code", rows == null ? -11 : 1, "client_user_column",
                Store.obj("client_user_column_list", rows == null ? new ArrayList<>() : rows));
    }

    /**
     * Replaces the subscriptions by {@code new_order} (column ids joined by "|", in order) -> {@code {result_code}}:
     * 1 saved, -11 account and password do not match, -2 neither account nor device, -6 an id that is no column.
     */
    public static Object modify(Req req) {
        List<Map<String, Object>> old = rowsOf(req);
        if (old == null) return Store.obj("result_code", -11);
        if (!req.has("UserAccount") && !req.has("device_id_md5")) return Store.obj("result_code", -2);
        List<String> ids = new ArrayList<>();
        for (String id : req.str("new_order").split("\\|")) {
            if (id.trim().isEmpty()) continue;
            if (Store.one("client_column", "ClientColumnId", id.trim()) == null) return Store.obj("result_code", -6);
            ids.add(id.trim());
        }
        Map<String, Object> user = req.has("UserAccount") ? Store.login(req) : null;
        for (Map<String, Object> r : old) Store.delete("client_user_column", "ClientUserColumnId", r.get("ClientUserColumnId"));
        for (int i = 0; i < ids.size(); i++) {
            Store.insert("client_user_column", "ClientUserColumnId", Store.obj("SiteId", req.num("site_id", 0),
                    "ClientColumnId", Integer.parseInt(ids.get(i)), "UserId", user == null ? 0 : user.get("UserId"),
                    "DeviceId", user == null ? req.str("device_id_md5") : "", "State", 0, "Sort", i + 1));
        }
        return Store.obj("result_code", 1);
    }
}
