package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Article/...} of the
 * older screens: favourites (table {@code collection}: UserIdx, TypeIndex, TypeValue - 1 shop, 2 product, 12 activity,
 * any other value an article of table {@code article}).
 */
public class Article {
    /** GET Token, TypeValue (4 news, 710 service and government articles), Page, PageSize -> {ArticleList, TopArticle} */
    public static Object QueryUserCollection(Req req) {
        Map<String, Object> u = User.byToken(User.token(req));
        if (u == null) return User.noUser(req);
        boolean windows = "710".equals(req.str("TypeValue"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(collections(u, 0), "Id", true)) {
            Map<String, Object> a = Store.one("article", "Id", c.get("TypeIndex"));
            int tv = a == null ? 0 : Store.num(a.get("TypeValue"));
            if (a != null && windows == (tv == 7 || tv == 10)) list.add(out(req, a));
        }
        return Store.obj("ArticleList", page(list, req), "TopArticle", new ArrayList<>());
    }

    /** POST TypeIndex, TypeValue, UserIdx, Token -> {Message, Result} */
    public static Object PostCollection(Req req) {
        Map<String, Object> u = User.byToken(User.token(req));
        if (u == null) return Store.obj("Message", "请先登录", "Result", false);
        if (mine(u, req) != null) return Store.obj("Message", "已收藏", "Result", true);
        Store.insert("collection", "Id", Store.obj("UserIdx", u.get("UserId"), "TypeIndex", Store.num(req.str("TypeIndex")),
                "TypeValue", req.num("TypeValue", 0), "CreateDate", Store.now()));
        return Store.obj("Message", "收藏成功", "Result", true);
    }

    /** POST TypeIndex, TypeValue, Token -> {Message, Result} */
    public static Object DeleteCollection(Req req) {
        Map<String, Object> u = User.byToken(User.token(req));
        Map<String, Object> c = u == null ? null : mine(u, req);
        if (c == null) return Store.obj("Message", u == null ? "请先登录" : "未收藏", "Result", false);
        Store.delete("collection", "Id", c.get("Id"));
        return Store.obj("Message", "已取消收藏", "Result", true);
    }

    /** shop, product and activity favourites keep their TypeValue; every article favourite is kind 0 */
    static int kind(Object typeValue) {
        int tv = Store.num(typeValue);
        return tv == 1 || tv == 2 || tv == 12 ? tv : 0;
    }

    /** the user's favourites of one kind */
    static List<Map<String, Object>> collections(Map<String, Object> u, int kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.find("collection", "UserIdx", u.get("UserId"))) if (kind(c.get("TypeValue")) == kind) out.add(c);
        return out;
    }

    private static Map<String, Object> mine(Map<String, Object> u, Req req) {
        for (Map<String, Object> c : collections(u, kind(req.str("TypeValue")))) if (Store.eq(c.get("TypeIndex"), req.str("TypeIndex"))) return c;
        return null;
    }

    /** the page asked for by Page (or PageIndex) and PageSize */
    static <T> List<T> page(List<T> rows, Req req) {
        if (req.has("Page")) req.params.put("PageIndex", req.str("Page"));
        return Store.page(rows, req);
    }

    /** the number of pages of PageSize rows */
    static int allPage(int count, Req req) {
        int ps = Math.max(1, req.num("PageSize", 20));
        return (count + ps - 1) / ps;
    }

    /** an article as the app reads it: page URL on this server, the user's flags, no body */
    static Map<String, Object> out(Req req, Map<String, Object> a) {
        Map<String, Object> o = new LinkedHashMap<>(a);
        o.remove("Content");
        o.put("Url", url(req, a.get("Url")));
        Map<String, Object> u = User.byToken(User.token(req));
        boolean collected = false;
        if (u != null) for (Map<String, Object> c : collections(u, 0)) collected |= Store.eq(c.get("TypeIndex"), a.get("Id"));
        o.put("IsCollected", collected ? 1 : 0);
        return o;
    }

    /** a path of this server as a full URL */
    static String url(Req req, Object path) {
        String p = Store.text(path);
        return p.startsWith("/") ? "http://" + req.headers.getFirst("Host") + p : p;
    }
}
