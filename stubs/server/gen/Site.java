package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=site}. */
public class Site {
    /** {@code site_id} -> {@code {result_code, site:{site_list:[Site]}}} */
    public static Object get_one(Req req) {
        Map<String, Object> site = Store.one("site", "SiteId", req.str("site_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (site != null) list.add(site);
        return Store.obj("result_code", site == null ? -1 : 1, "site", Store.obj("site_list", list));
    }
}
