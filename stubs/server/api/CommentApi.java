package server.api;

import server.Req;
import server.Store;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/CommentApi/...} of the
 * older screens and the comment parts of {@code Article/Comment}, {@code Article/PostArticleZambia} (TypeValue 11),
 * {@code User/QueryCommentWithMe}. Table {@code article_comment}: ArticleId + TypeValue name what is commented
 * (4 an article, 11 another comment: a reply, shown as a new floor over the chain it answers); praises of comments
 * in {@code comment_praise}; sessions as {@link User#byToken}.
 */
public class CommentApi {
    static final int REPLY = 11;

    /** GET /GetComments/{id}: TypeValue, IsHot (1: most praised first), Page, PageSize -> {Status, AllPage, Data} */
    public static Object GetComments(Req req) {
        String id = req.rest.isEmpty() ? req.str("Id") : req.rest.get(0);
        List<Map<String, Object>> rows = newest(on(id, req.str("TypeValue")));
        if (req.num("IsHot", 0) == 1) rows = Store.sort(rows, "ZambiaCount", true);
        Map<String, Object> u = User.user(req);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : page(rows, req)) {
            Map<String, Object> o = show(req, c, u);
            o.put("CommentCount", on(c.get("Idx"), REPLY).size());
            out.add(o);
        }
        return Store.obj("Status", true, "AllPage", pages(rows, req), "Data", out);
    }

    /** GET Id, TypeValue, Page, PageSize, Token -> {Status, AllPage, Data:[BigComment]}: the newest floors first */
    public static Object GetCommentList(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Store.rows("article_comment")) {
            Map<String, Object> root = root(c);
            if (Store.eq(root.get("ArticleId"), req.str("Id")) && Store.eq(root.get("TypeValue"), req.str("TypeValue"))) rows.add(c);
        }
        rows = newest(rows);
        Map<String, Object> u = User.user(req);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : page(rows, req)) {
            List<Map<String, Object>> layers = layers(req, c, u);
            Map<String, Object> main = layers.remove(layers.size() - 1);
            int count = layers.size();
            if (count > 4) layers = new ArrayList<>(List.of(layers.get(0), layers.get(1), layers.get(count - 1)));
            out.add(Store.obj("LayerCount", count, "MainComment", main, "LayerCommentList", layers));
        }
        return Store.obj("Status", true, "AllPage", pages(rows, req), "Data", out);
    }

    /** GET Id (a comment), Token -> {Status, Data}: every floor of its chain, the comment itself last (IsMostBottom 1) */
    public static Object GetLayarList(Req req) {
        Map<String, Object> c = Store.one("article_comment", "Idx", req.str("Id"));
        if (c == null) return Store.obj("Status", false, "Data", new ArrayList<>());
        return Store.obj("Status", true, "Data", layers(req, c, User.user(req)));
    }

    /** POST Article/Comment: Detail, Token, ArticleId, TypeValue, FlowIdx, FloorIdx[, Title] -> {Message, Result:"true"|"false"} */
    static Object comment(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return Store.obj("Message", "请先登录", "Result", "false");
        String detail = req.str("Detail").trim();
        if (detail.isEmpty()) return Store.obj("Message", "评论内容不能为空", "Result", "false");
        int type = req.num("TypeValue", 4);
        String target = req.str("ArticleId");
        if (req.num("FlowIdx", 0) > 0) {
            type = REPLY;
            target = req.str("FlowIdx");
        }
        if (type == REPLY && Store.one("article_comment", "Idx", target) == null) return Store.obj("Message", "评论不存在", "Result", "false");
        Map<String, Object> c = Store.insert("article_comment", "Idx", Store.obj("ArticleId", Store.num(target), "TypeValue", type,
                "UserIdx", u.get("UserId"), "Title", req.str("Title"), "Detail", detail, "Nid", req.num("Nid", 2986),
                "FlowIdx", req.num("FlowIdx", 0), "FloorIdx", req.num("FloorIdx", 0), "ZambiaCount", 0,
                "PostDate", Store.now().replace(' ', 'T')));
        Map<String, Object> root = root(c);
        Map<String, Object> a = Store.num(root.get("TypeValue")) == 4 ? Store.one("article", "Id", root.get("ArticleId")) : null;
        if (a != null) a.put("CommentCount", Store.num(a.get("CommentCount")) + 1);
        return Store.obj("Message", "评论成功", "Result", "true");
    }

    /** POST Article/PostArticleZambia with TypeValue 11: TypeIndex (a comment), Token -> {Message, Result}; once per user */
    static Object praise(Req req) {
        Map<String, Object> c = Store.one("article_comment", "Idx", req.str("TypeIndex"));
        Map<String, Object> u = User.user(req);
        if (c == null) return Store.obj("Message", "评论不存在", "Result", false);
        if (u == null) return Store.obj("Message", "请先登录", "Result", false);
        if (praised(c, u)) return Store.obj("Message", "您已经赞过了", "Result", false);
        Store.insert("comment_praise", "Id", Store.obj("UserIdx", u.get("UserId"), "TypeIndex", c.get("Idx"), "CreateDate", Store.now()));
        c.put("ZambiaCount", Store.num(c.get("ZambiaCount")) + 1);
        return Store.obj("Message", "点赞成功", "Result", true);
    }

    /** GET User/QueryCommentWithMe/me (the user's comments) or /other (others' replies to them): Token, Page, PageSize */
    static Object withMe(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) {
            Map<String, Object> out = User.noUser(req);
            out.put("Data", Store.obj("AllPage", 0, "RecordsetCount", 0, "Data", new ArrayList<>()));
            return out;
        }
        boolean me = !req.rest.contains("other");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Store.rows("article_comment")) {
            Map<String, Object> parent = Store.num(c.get("TypeValue")) == REPLY ? Store.one("article_comment", "Idx", c.get("ArticleId")) : null;
            boolean mine = Store.eq(c.get("UserIdx"), u.get("UserId"));
            if (me ? mine : !mine && parent != null && Store.eq(parent.get("UserIdx"), u.get("UserId"))) rows.add(item(req, c));
        }
        if (me) {
            for (Map<String, Object> c : Store.find("merchant_comment", "UserId", u.get("UserId"))) rows.add(Merchant.item(req, c));
        }
        rows = Store.sort(rows, "PostDate", true);
        return Classify.envelope(rows, req.num("Page", 1), req.num("PageSize", 15));
    }

    /** one of "my comments": what it was written on (the article at the root of its chain), with the page to open */
    private static Map<String, Object> item(Req req, Map<String, Object> c) {
        Map<String, Object> root = root(c), author = Store.one("user", "UserId", c.get("UserIdx"));
        Map<String, Object> a = Store.one("article", "Id", root.get("ArticleId"));
        String url = "";
        if (a != null && !Store.text(a.get("Url")).isEmpty()) {
            url = URLEncoder.encode(Article.url(req, a.get("Url")) + "?TypeValue=" + root.get("TypeValue") + "&MediaType="
                    + Store.num(a.get("MediaType")) + "&ImgSrc=" + Store.text(a.get("ImgSrc")) + "&Title=" + Store.text(a.get("Title"))
                    + "&Description=" + Store.text(a.get("Description")), StandardCharsets.UTF_8);
        }
        return Store.obj("Idx", c.get("Idx"), "Title", a == null ? Store.text(c.get("Title")) : Store.text(a.get("Title")),
                "Image", avatar(req, author), "Url", url, "Uid", name(author), "Detail", c.get("Detail"), "PostDate", c.get("PostDate"),
                "TableIndex", Store.num(root.get("ArticleId")), "TypeValue", Store.num(root.get("TypeValue")), "Value", 0, "Expense", 0);
    }

    /** the comments on a thing */
    private static List<Map<String, Object>> on(Object id, Object type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.find("article_comment", "ArticleId", id)) if (Store.eq(c.get("TypeValue"), type)) out.add(c);
        return out;
    }

    /** newest first (the later of one second first) */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        return Store.sort(Store.sort(rows, "Idx", true), "PostDate", true);
    }

    /** the first comment of a reply chain */
    private static Map<String, Object> root(Map<String, Object> c) {
        for (int i = 0; i < 100 && Store.num(c.get("TypeValue")) == REPLY; i++) {
            Map<String, Object> p = Store.one("article_comment", "Idx", c.get("ArticleId"));
            if (p == null) break;
            c = p;
        }
        return c;
    }

    /** the floors of a comment's chain, oldest first, numbered from 1; the comment itself last */
    private static List<Map<String, Object>> layers(Req req, Map<String, Object> c, Map<String, Object> u) {
        List<Map<String, Object>> chain = new ArrayList<>();
        for (Map<String, Object> p = c; p != null && chain.size() < 100; ) {
            chain.add(p);
            p = Store.num(p.get("TypeValue")) == REPLY ? Store.one("article_comment", "Idx", p.get("ArticleId")) : null;
        }
        Collections.reverse(chain);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < chain.size(); i++) {
            Map<String, Object> o = show(req, chain.get(i), u);
            o.put("LayerRowNum", i + 1);
            o.put("IsMostBottom", i == chain.size() - 1 ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** a comment as the lists show it, with whether the asking user praised it */
    private static Map<String, Object> show(Req req, Map<String, Object> c, Map<String, Object> u) {
        Map<String, Object> author = Store.one("user", "UserId", c.get("UserIdx"));
        return Store.obj("Idx", c.get("Idx"), "UserIdx", c.get("UserIdx"), "UserName", name(author),
                "HeadImg", avatar(req, author), "Detail", c.get("Detail"),
                "PostDate", c.get("PostDate"), "ZambiaCount", Store.num(c.get("ZambiaCount")), "IsPraised", u != null && praised(c, u) ? 1 : 0);
    }

    private static boolean praised(Map<String, Object> c, Map<String, Object> u) {
        for (Map<String, Object> p : Store.find("comment_praise", "TypeIndex", c.get("Idx"))) if (Store.eq(p.get("UserIdx"), u.get("UserId"))) return true;
        return false;
    }

    static String name(Map<String, Object> u) {
        if (u == null) return "匿名";
        String nick = Store.text(u.get("NickName"));
        return nick.isEmpty() ? Store.text(u.get("UserName")) : nick;
    }

    static String avatar(Req req, Map<String, Object> u) {
        return u == null ? "" : Article.url(req, u.get("AvatarUploadFilePath"));
    }

    /** the page asked for by Page/PageSize (1-based, default 15 a page) */
    static <T> List<T> page(List<T> rows, Req req) {
        return Store.slice(rows, req.num("Page", 1), Math.max(1, req.num("PageSize", 15)));
    }

    static int pages(List<?> rows, Req req) {
        int ps = Math.max(1, req.num("PageSize", 15));
        return (rows.size() + ps - 1) / ps;
    }
}
