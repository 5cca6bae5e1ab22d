package server.gen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=forum_post}. */
public class ForumPost {
    /** the posts of {@code forum_topic_id}, oldest first, paged */
    public static Object list_of_forum_topic(Req req) {
        return list(Store.sort(Store.find("forum_post", "ForumTopicId", req.str("forum_topic_id")), "ForumPostId", false), req);
    }

    /** the posts of the signed-in user (UserAccount/UserPass), newest first; -11 when they do not match */
    public static Object list_of_user(Req req) {
        Map<String, Object> user = Store.login(req);
        return user == null ? Store.obj("result_code", -11) : list(Store.sort(Store.find("forum_post", "UserId", user.get("UserId")), "ForumPostId", true), req);
    }

    /**
     * A member's post in a topic (UserAccount/UserPass, ForumTopicId, ForumPostTitle, ForumPostContent, pictures as
     * file parts {@code img*}/{@code file_*}, kept under java.io.tmpdir/upload/forum and listed in UploadFiles)
     * -> {@code {result_code, forum_post_create}}: 1 stored, -10 account or password missing, -11 they do not match a
     * user, -4 no such topic, -5 no content.
     */
    public static Object create(Req req) throws IOException {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        Map<String, Object> topic = Store.one("forum_topic", "ForumTopicId", req.str("ForumTopicId"));
        if (topic == null) return Store.obj("result_code", -4);
        if (req.str("ForumPostContent").trim().isEmpty()) return Store.obj("result_code", -5);
        StringBuilder files = new StringBuilder();
        File dir = new File(System.getProperty("java.io.tmpdir"), "upload/forum");
        for (Map.Entry<String, File> f : req.files.entrySet()) {
            if (!f.getKey().startsWith("img") && !f.getKey().startsWith("file_")) continue;
            dir.mkdirs();
            File to = new File(dir, f.getValue().getName());
            Files.copy(f.getValue().toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            files.append(files.length() > 0 ? "," : "").append("/upload/forum/").append(to.getName());
        }
        boolean first = Store.find("forum_post", "ForumTopicId", topic.get("ForumTopicId")).isEmpty();
        String now = Store.now();
        Map<String, Object> row = Store.insert("forum_post", "ForumPostId", Store.obj("SiteId", topic.get("SiteId"),
                "ForumId", topic.get("ForumId"), "ForumTopicId", topic.get("ForumTopicId"), "IsTopic", first ? 1 : 0,
                "UserId", user.get("UserId"), "UserName", user.get("UserName"), "ForumPostTitle", req.str("ForumPostTitle"),
                "ForumPostContent", req.str("ForumPostContent"), "PostTime", now, "UploadFiles", files.toString(),
                "AvatarUploadFilePath", Store.text(user.get("AvatarUploadFilePath"))));
        topic.putAll(Store.obj("ReplyCount", Store.num(topic.get("ReplyCount")) + (first ? 0 : 1), "LastForumPostId", row.get("ForumPostId"),
                "LastForumPostUserId", user.get("UserId"), "LastForumPostUserName", user.get("UserName"), "LastPostTime", now));
        Map<String, Object> forum = Store.one("forum", "ForumId", topic.get("ForumId"));
        if (forum != null) forum.put("PostCount", Store.num(forum.get("PostCount")) + 1);
        return Store.obj("result_code", 1, "forum_post_create", row);
    }

    private static Object list(List<Map<String, Object>> rows, Req req) {
        return Store.obj("result_code", 1, "forum_post", Store.obj("forum_post_list", Store.page(rows, req)));
    }
}
