package server.api;

import server.Req;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/User/...} of the older
 * screens: the comments of a user (the work is in {@link CommentApi}).
 */
public class User {
    /** GET /me or /other: Token, Page, PageSize -> {Code, Message, Data:{AllPage, RecordsetCount, Data}} */
    public static Object QueryCommentWithMe(Req req) {
        return CommentApi.withMe(req);
    }
}
