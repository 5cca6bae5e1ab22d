package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=weixin_article_spider}, the
 * WeChat accounts whose articles the site collects -> {@code {result_code, wei_xin_article_spider:{wei_xin_spider_list}}}.
 */
public class WeixinArticleSpider {
    /** (no f) the accounts of {@code site_id}, by Sort, page p/ps */
    public static Object index(Req req) {
        return list(1, Store.page(Store.sort(Store.find("weixin_article_spider", "SiteId", req.str("site_id")), "Sort", true), req));
    }

    /** the accounts the member (UserAccount/UserPass) follows: their favorites of TableType 7; -11 when they do not match */
    public static Object get_user_favorite_list(Req req) {
        Map<String, Object> user = Store.login(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (user == null) return list(-11, rows);
        for (Map<String, Object> f : Store.sort(Store.find("user_favorite", "UserId", user.get("UserId")), "UserFavoriteId", true)) {
            Map<String, Object> a = Store.eq(f.get("TableType"), 7) ? Store.one("weixin_article_spider", "WeixinArticleSpiderId", f.get("TableId")) : null;
            if (a != null) rows.add(a);
        }
        return list(1, Store.page(rows, req));
    }

    private static Object list(int code, List<Map<String, Object>> rows) {
        return Store.obj("result_code", code, "wei_xin_article_spider", Store.obj("wei_xin_spider_list", rows));
    }
}
