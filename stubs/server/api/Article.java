package server.api;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Article/...} of the
 * older screens: comments and their praise (the work is in {@link CommentApi}).
 */
public class Article {
    /** POST Detail, U_Id, Token, Nid, ArticleId, TypeValue, FlowIdx, FloorIdx -> {Message, Result:"true"|"false"} */
    public static Object Comment(Req req) {
        return CommentApi.comment(req);
    }

    /** POST TypeIndex, TypeValue (11: a comment), UserIdx, Token, DeviceKey -> {Message, Result} */
    public static Object PostArticleZambia(Req req) {
        if (req.num("TypeValue", 0) == CommentApi.REPLY) return CommentApi.praise(req);
        return null;
    }

    /** a path of this server as a full URL */
    static String url(Req req, Object path) {
        String p = Store.text(path);
        return p.startsWith("/") ? "http://" + req.headers.getFirst("Host") + p : p;
    }
}
