package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=comment}. */
public class Comment {
    /** comments on {@code table_id} (of {@code table_type}, {@code comment_type} when given), newest first, paged */
    public static Object list(Req req) {
        List<Map<String, Object>> rows = Store.find("comment", "TableId", req.str("table_id"));
        if (req.has("table_type")) rows.removeIf(r -> !Store.eq(r.get("TableType"), req.str("table_type")));
        if (req.num("comment_type", 0) > 0) rows.removeIf(r -> !Store.eq(r.get("CommentType"), req.str("comment_type")));
        return page(rows, req);
    }

    /** the comments of the signed-in user (UserAccount/UserPass posted); -11 when they do not match */
    public static Object list_of_user(Req req) {
        Map<String, Object> user = Store.login(req);
        return user == null ? Store.obj("result_code", -11) : page(Store.find("comment", "UserId", user.get("UserId")), req);
    }

    private static Object page(List<Map<String, Object>> rows, Req req) {
        return Store.obj("result_code", 1, "comment", Store.obj("comment_list", Store.page(Store.sort(rows, "CommentId", true), req)));
    }

    /**
     * A member's comment (UserAccount/UserPass and the posted Comment fields) -> {@code {result_code, comment}}:
     * 1 stored, -10 account or password missing, -11 they do not match a user, -6 no TableId or no Content.
     */
    public static Object create(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        if (req.num("TableId", 0) <= 0 || req.str("Content").trim().isEmpty()) return Store.obj("result_code", -6);
        Map<String, Object> row = Store.obj("SiteId", req.num("SiteId", 0), "ChannelId", req.num("ChannelId", 0),
                "TableId", req.num("TableId", 0), "TableType", req.num("TableType", 0), "CommentType", req.num("CommentType", 0),
                "UserId", user.get("UserId"), "UserName", user.get("UserName"), "GuestName", req.str("GuestName"),
                "GuestEmail", req.str("GuestEmail"), "Subject", req.str("Subject"), "Content", req.str("Content"),
                "CreateDate", Store.now(), "Avatar", Store.text(user.get("AvatarUploadFilePath")), "State", 0);
        return Store.obj("result_code", 1, "comment", Store.insert("comment", "CommentId", row));
    }
}
