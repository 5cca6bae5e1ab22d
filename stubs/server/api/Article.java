package server.api;

import server.Req;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Article/...} of the
 * older screens.
 */
public class Article {
    // reader submissions (爆料): server.api.Apply
    public static Object GetQiniuInfo(Req req) { return Apply.qiniuToken(req); }
    public static Object ApplyArticle(Req req) throws java.io.IOException { return Apply.apply(req); }
    public static Object GetMyApplyList(Req req) { return Apply.mine(req); }
}
