package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Article/...} of the
 * older screens: columns (table {@code classify}), articles ({@code article}; {@code Url} is a path of this server),
 * subjects, photos, search; praise, favourites and shares of articles and of activities (TypeValue 12), favourites
 * of shops (1, table {@code merchant}) and products (2, {@code sales_promotion}); the user's favourite articles;
 * comments and praise of comments (TypeValue 11) are in {@link CommentApi}.
 */
public class Article {
    /** GET NewspaperIdx, Type -> {TimeStamp}: the last change of the group's columns of that type */
    public static Object GetClassifyLastUpdateDate(Req req) {
        long stamp = 0;
        for (Map<String, Object> c : columns(req.str("NewspaperIdx"), req.str("Type"))) stamp = Math.max(stamp, Store.num(c.get("UpdateTime")));
        return Store.obj("TimeStamp", stamp);
    }

    /** GET Nid, TypeId[, Pidx] -> [ClassifyInfo], larger SortIndex first */
    public static Object Classify(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(columns(req.str("Nid"), req.str("TypeId")), "SortIndex", true)) {
            if (req.has("Pidx") && !Store.eq(c.get("Pidx"), req.str("Pidx"))) continue;
            out.add(Store.obj("Id", c.get("Id"), "Name", c.get("Name"), "Url", url(req, c.get("Url")),
                    "ColumnIsAdd", c.get("ColumnIsAdd"), "SortIndex", c.get("SortIndex")));
        }
        return out;
    }

    /** GET Nid -> {TouchArticleList}: the group's ad pages shown before the main tabs */
    public static Object TouchNewsList(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : articles(req.str("Nid"))) if (Store.num(a.get("IsTouch")) == 1) out.add(out(req, a));
        return Store.obj("TouchArticleList", out);
    }

    /** GET ClassifyIdx and/or IsFound=1, PageIndex, PageSize -> {ArticleList, TopArticle (first page only)} */
    public static Object List(Req req) {
        List<Map<String, Object>> list = new ArrayList<>(), top = new ArrayList<>();
        long column = Store.num(req.str("ClassifyIdx"));
        for (Map<String, Object> a : Store.sort(articles(req.str("NewspaperIdx")), "PostDateTime", true)) {
            if (column > 0 && !Store.eq(a.get("ClassifyId"), column)) continue;
            if (req.num("IsFound", 0) == 1 && Store.num(a.get("IsFound")) != 1) continue;
            if (Store.num(a.get("IsTouch")) == 1 || Store.num(a.get("SubjectId")) > 0) continue;
            (Store.num(a.get("IsTop")) == 1 ? top : list).add(out(req, a));
        }
        return Store.obj("ArticleList", Store.page(list, req), "TopArticle", req.num("PageIndex", 1) <= 1 ? top : new ArrayList<>());
    }

    /** GET Id, Token -> Article (with the user's IsCollected / IsPraised) */
    public static Object GetArticle(Req req) {
        Map<String, Object> a = Store.one("article", "Id", req.str("Id"));
        return a == null ? null : out(req, a);
    }

    /** GET SubjectId, PageIndex, PageSize -> {SubjectArticle, ArticleList} */
    public static Object SubjectList(Req req) {
        Map<String, Object> s = Store.one("subject", "Id", req.str("SubjectId"));
        if (s == null) return Store.obj("SubjectArticle", null, "ArticleList", new ArrayList<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Store.sort(Store.find("article", "SubjectId", s.get("Id")), "PostDateTime", false)) list.add(out(req, a));
        return Store.obj("SubjectArticle", Store.obj("Id", s.get("Id"), "IndexArticleId", s.get("IndexArticleId"),
                "BigImg", s.get("BigImg"), "Description", s.get("Description")), "ArticleList", Store.page(list, req));
    }

    /** GET id -> [NewsPhoto] of the photo article */
    public static Object GetArticleForImages(Req req) {
        return Store.sort(Store.find("news_photo", "NewsId", req.str("id", "Id")), "OrderNo", false);
    }

    /** GET NewsPaperGroupIdx -> {HotKeys}: the most searched keys */
    public static Object GetSearchKeys(Req req) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> k : Store.sort(Store.find("search_key", "Nid", req.str("NewsPaperGroupIdx")), "Hits", true)) keys.add(Store.text(k.get("Key")));
        return Store.obj("HotKeys", keys);
    }

    /** GET NewsPaperGroupIdx, Key, PageIndex, PageSize -> {ArticleList, TotalCount}; the key is counted */
    public static Object SearchArticle(Req req) {
        String key = req.str("Key").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Map<String, Object> a : Store.sort(articles(req.str("NewsPaperGroupIdx")), "PostDateTime", true)) {
                if (Store.num(a.get("IsTouch")) == 0 && (Store.text(a.get("Title")) + Store.text(a.get("Description"))).contains(key)) found.add(out(req, a));
            }
            Map<String, Object> k = null;
            for (Map<String, Object> r : Store.find("search_key", "Key", key)) if (Store.eq(r.get("Nid"), req.str("NewsPaperGroupIdx"))) k = r;
            if (k == null) Store.insert("search_key", "Id", Store.obj("Nid", Store.num(req.str("NewsPaperGroupIdx")), "Key", key, "Hits", 1));
            else k.put("Hits", Store.num(k.get("Hits")) + 1);
        }
        return Store.obj("ArticleList", Store.page(found, req), "TotalCount", found.size());
    }

    /** POST Detail, U_Id, Token, Nid, ArticleId, TypeValue, FlowIdx, FloorIdx -> {Message, Result:"true"|"false"} */
    public static Object Comment(Req req) {
        return CommentApi.comment(req);
    }

    /** POST TypeIndex (article / activity id), TypeValue (12 = activity), UserIdx, Token, DeviceKey -> {Message, Result}; once per user */
    public static Object PostArticleZambia(Req req) {
        if (req.num("TypeValue", 0) == CommentApi.REPLY) return CommentApi.praise(req);
        Map<String, Object> t = target(req);
        Map<String, Object> u = User.user(req);
        if (t == null) return Store.obj("Message", "内容不存在", "Result", false);
        if (u == null) return Store.obj("Message", "请先登录", "Result", false);
        if (mine("praise", u, req) != null) return Store.obj("Message", "您已经赞过了", "Result", false);
        Store.insert("praise", "Id", record(req, u));
        t.put("ZambiaCount", Store.num(t.get("ZambiaCount")) + 1);
        return Store.obj("Message", "点赞成功", "Result", true);
    }

    /** GET Token, TypeValue (4 news, 710 service and government articles), Page, PageSize -> {ArticleList, TopArticle} */
    public static Object QueryUserCollection(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        boolean windows = "710".equals(req.str("TypeValue"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : collections(u, "article")) {
            Map<String, Object> a = Store.one("article", "Id", c.get("TypeIndex"));
            int tv = a == null ? 0 : Store.num(a.get("TypeValue"));
            if (a != null && windows == (tv == 7 || tv == 10)) list.add(out(req, a));
        }
        return Store.obj("ArticleList", Store.slice(list, req.num("Page", 1), req.num("PageSize", 15)), "TopArticle", new ArrayList<>());
    }

    /** the user's favourites of a kind (article, activity, shop, product), the latest first */
    static List<Map<String, Object>> collections(Map<String, Object> u, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(Store.find("collection", "UserIdx", u.get("UserId")), "Id", true)) {
            if (kind.equals(c.get("Kind"))) out.add(c);
        }
        return out;
    }

    /** POST TypeIndex, TypeValue, UserIdx, Token -> {Message, Result} */
    public static Object PostCollection(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return Store.obj("Message", "请先登录", "Result", false);
        if (target(req) == null) return Store.obj("Message", "内容不存在", "Result", false);
        if (mine("collection", u, req) == null) Store.insert("collection", "Id", record(req, u));
        return Store.obj("Message", "收藏成功", "Result", true);
    }

    /** POST TypeIndex, TypeValue, Token -> {Message, Result} */
    public static Object DeleteCollection(Req req) {
        Map<String, Object> u = User.user(req);
        Map<String, Object> c = u == null ? null : mine("collection", u, req);
        if (c == null) return Store.obj("Message", u == null ? "请先登录" : "未收藏", "Result", false);
        Store.delete("collection", "Id", c.get("Id"));
        return Store.obj("Message", "已取消收藏", "Result", true);
    }

    /** POST TypeIndex, TypeValue, ShareType, Token, DeviceKey -> {Message}: counts the share */
    public static Object PostShare(Req req) {
        Map<String, Object> t = target(req);
        if (t == null) return Store.obj("Message", "内容不存在");
        Map<String, Object> u = User.user(req);
        Map<String, Object> row = record(req, u);
        row.put("ShareType", req.str("ShareType"));
        row.put("DeviceKey", req.str("DeviceKey"));
        Store.insert("share", "Id", row);
        t.put("ShareCount", Store.num(t.get("ShareCount")) + 1);
        return Store.obj("Message", "分享成功");
    }

    /** what TypeIndex names: an activity (TypeValue 12, table hot_activity), a shop (1), a product (2) or an article */
    private static Map<String, Object> target(Req req) {
        switch (kind(req)) {
            case "activity": return Store.one("hot_activity", "ActivityID", req.str("TypeIndex"));
            case "shop": return Store.one("merchant", "Id", req.str("TypeIndex"));
            case "product": return Store.one("sales_promotion", "Idx", req.str("TypeIndex"));
            default: return Store.one("article", "Id", req.str("TypeIndex"));
        }
    }

    private static String kind(Req req) {
        switch (req.num("TypeValue", 0)) {
            case 12: return "activity";
            case 1: return "shop";
            case 2: return "product";
            default: return "article";
        }
    }

    private static Map<String, Object> record(Req req, Map<String, Object> u) {
        return Store.obj("UserIdx", u == null ? 0 : u.get("UserId"), "TypeIndex", Store.num(req.str("TypeIndex")),
                "TypeValue", req.num("TypeValue", 0), "Kind", kind(req), "CreateDate", Store.now());
    }

    private static Map<String, Object> mine(String table, Map<String, Object> u, Req req) {
        return mine(table, u, req.str("TypeIndex"), kind(req));
    }

    private static Map<String, Object> mine(String table, Map<String, Object> u, Object id, String kind) {
        for (Map<String, Object> r : Store.find(table, "TypeIndex", id)) {
            if (Store.eq(r.get("UserIdx"), u.get("UserId")) && kind.equals(r.get("Kind"))) return r;
        }
        return null;
    }

    private static List<Map<String, Object>> columns(String nid, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.find("classify", "Nid", nid)) if (Store.eq(c.get("TypeId"), type)) out.add(c);
        return out;
    }

    private static List<Map<String, Object>> articles(String nid) {
        return nid.isEmpty() || Store.num(nid) == 0 ? Store.find("article", "NewspaperGroupIdx", 2986) : Store.find("article", "NewspaperGroupIdx", nid);
    }

    /** an article as the app reads it: page URL on this server, the user's flags, no body */
    static Map<String, Object> out(Req req, Map<String, Object> a) {
        Map<String, Object> o = new LinkedHashMap<>(a);
        o.remove("Content");
        o.put("Url", url(req, a.get("Url")));
        Map<String, Object> u = User.user(req);
        o.put("IsCollected", u != null && mine("collection", u, a.get("Id"), "article") != null ? 1 : 0);
        o.put("IsPraised", u != null && mine("praise", u, a.get("Id"), "article") != null ? 1 : 0);
        return o;
    }

    /** a path of this server as a full URL (as it is without a Host header) */
    public static String url(Req req, Object path) {
        String p = Store.text(path), host = req.headers.getFirst("Host");
        return p.startsWith("/") && host != null ? "http://" + host + p : p;
    }

    // reader submissions (爆料): server.api.Apply
    public static Object GetQiniuInfo(Req req) { return Apply.qiniuToken(req); }
    public static Object ApplyArticle(Req req) throws java.io.IOException { return Apply.apply(req); }
    public static Object GetMyApplyList(Req req) { return Apply.mine(req); }
}
