package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=site_ad_content}. */
public class SiteAdContent {
    /** the contents of ad place {@code site_ad_id}, by Sort -> {@code {result_code, site_ad_content:{site_ad_content_list:[..]}}} */
    public static Object list_of_site_ad(Req req) {
        List<Map<String, Object>> rows = Store.sort(Store.find("site_ad_content", "SiteAdId", req.str("site_ad_id")), "Sort", true);
        return Store.obj("result_code", req.has("site_ad_id") ? 1 : -1,
                "site_ad_content", Store.obj("site_ad_content_list", Store.page(rows, req)));
    }
}
