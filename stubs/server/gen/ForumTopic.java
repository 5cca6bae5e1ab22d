package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=forum_topic}. */
public class ForumTopic {
    /** the topics of {@code forum_id}, latest post first, paged */
    public static Object list_of_forum(Req req) {
        return list(Store.find("forum_topic", "ForumId", req.str("forum_id")), req);
    }

    /** the topics the signed-in user (UserAccount/UserPass) started; -11 when they do not match */
    public static Object list_of_user(Req req) {
        Map<String, Object> user = Store.login(req);
        return user == null ? Store.obj("result_code", -11) : list(Store.find("forum_topic", "UserId", user.get("UserId")), req);
    }

    /** the topics the signed-in user posted in; -11 when UserAccount/UserPass do not match */
    public static Object list_of_user_post_forum(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return Store.obj("result_code", -11);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Store.rows("forum_topic")) {
            for (Map<String, Object> p : Store.find("forum_post", "ForumTopicId", t.get("ForumTopicId"))) {
                if (Store.eq(p.get("UserId"), user.get("UserId"))) {
                    rows.add(t);
                    break;
                }
            }
        }
        return list(rows, req);
    }

    /**
     * A member's new topic (UserAccount/UserPass, ForumId, ForumTopicTitle) -> {@code {result_code, forum_topic_create}}:
     * 1 stored, -10 account or password missing, -11 they do not match a user, -4 no such forum, -5 no title.
     */
    public static Object create(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        Map<String, Object> forum = Store.one("forum", "ForumId", req.str("ForumId"));
        if (forum == null) return Store.obj("result_code", -4);
        if (req.str("ForumTopicTitle").trim().isEmpty()) return Store.obj("result_code", -5);
        String now = Store.now();
        Map<String, Object> row = Store.insert("forum_topic", "ForumTopicId", Store.obj("ForumTopicTitle", req.str("ForumTopicTitle").trim(),
                "ForumId", forum.get("ForumId"), "SiteId", forum.get("SiteId"), "PostTime", now, "UserId", user.get("UserId"),
                "UserName", user.get("UserName"), "LastPostTime", now, "AvatarUploadFilePath", Store.text(user.get("AvatarUploadFilePath"))));
        forum.putAll(Store.obj("TopicCount", Store.num(forum.get("TopicCount")) + 1, "LastForumTopicId", row.get("ForumTopicId"),
                "LastForumTopicTitle", row.get("ForumTopicTitle"), "LastUserId", user.get("UserId"), "LastUserName", user.get("UserName"), "LastPostTime", now));
        return Store.obj("result_code", 1, "forum_topic_create", row);
    }

    private static Object list(List<Map<String, Object>> rows, Req req) {
        return Store.obj("result_code", 1, "forum_topic", Store.obj("forum_topic_list", Store.page(Store.sort(rows, "LastPostTime", true), req)));
    }
}
