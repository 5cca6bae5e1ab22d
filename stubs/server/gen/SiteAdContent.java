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

    /** {@code a=detail&site_ad_content_id}: the page of an ad (a tap on the splash ad): its title, picture and link */
    public static Object a_detail(Req req) {
        Map<String, Object> ad = Store.one("site_ad_content", "SiteAdContentId", req.str("site_ad_content_id"));
        if (ad == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ad.get("SiteAdContentTitle") + "</title></head><body><h1>"
                + ad.get("SiteAdContentTitle") + "</h1><img src=\"" + ad.get("TitlePicUploadFilePath") + "\"><p><a href=\"" + ad.get("SiteAdUrl")
                + "\">" + ad.get("SiteAdUrl") + "</a></p></body></html>";
    }
}
