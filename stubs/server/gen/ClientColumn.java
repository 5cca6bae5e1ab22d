package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_column}. */
public class ClientColumn {
    /** the columns of {@code site_id} (of {@code type} when given), by Sort -> {@code {result_code, client_column:{client_column_list:[..]}}} */
    public static Object list_of_site(Req req) {
        List<Map<String, Object>> rows = Store.find("client_column", "SiteId", req.str("site_id"));
        if (req.num("type", 0) > 0) rows.removeIf(r -> !Store.eq(r.get("Type"), req.str("type")));
        return Store.obj("result_code", 1, "client_column", Store.obj("client_column_list", Store.sort(rows, "Sort", true)));
    }

    /** all columns of {@code site_id} of {@code type} (the subscription screen's whole list), same shape as list_of_site */
    public static Object list(Req req) {
        return list_of_site(req);
    }

    /**
     * The top bar of the news tab: the fixed columns of {@code site_id}/{@code type}, then the columns the member
     * (UserAccount/UserPass) or, without an account, the device ({@code device_id_md5}) subscribed to in their order,
     * or the default columns when there are none; then the area column (a Type 2 column named like
     * {@code force_area_address}, else {@code current_area_address}) at its CurrentIndex. -11: account and password
     * do not match.
     */
    public static Object list_with_user_subscribe_and_area_address_v3(Req req) {
        List<Map<String, Object>> subscribed = ClientUserColumn.rowsOf(req);
        if (subscribed == null) return Store.obj("result_code", -11, "client_column", Store.obj("client_column_list", new ArrayList<>()));
        List<Map<String, Object>> all = Store.find("client_column", "SiteId", req.str("site_id"));
        String type = req.has("type") ? req.str("type") : "1";
        all.removeIf(r -> !Store.eq(r.get("Type"), type) || Store.num(r.get("State")) != 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(all, "Sort", true)) if (Store.num(c.get("IsFixed")) > 0) out.add(c);
        int fixed = out.size();
        for (Map<String, Object> s : subscribed) {
            for (Map<String, Object> c : all) if (Store.eq(c.get("ClientColumnId"), s.get("ClientColumnId")) && !out.contains(c)) out.add(c);
        }
        if (out.size() == fixed) {
            for (Map<String, Object> c : Store.sort(all, "Sort", true)) if (Store.num(c.get("IsDefault")) > 0 && !out.contains(c)) out.add(c);
        }
        String area = req.has("force_area_address") ? req.str("force_area_address") : req.str("current_area_address");
        if (!area.isEmpty()) {
            for (Map<String, Object> c : Store.sort(Store.find("client_column", "SiteId", req.str("site_id")), "Sort", true)) {
                String name = Store.text(c.get("ClientColumnName"));
                if (Store.num(c.get("Type")) == 2 && !name.isEmpty() && (area.contains(name) || name.contains(area))) {
                    out.add(Math.min(out.size(), Math.max(fixed, Store.num(c.get("CurrentIndex")))), c);
                    break;
                }
            }
        }
        return Store.obj("result_code", 1, "client_column", Store.obj("client_column_list", out));
    }
}
