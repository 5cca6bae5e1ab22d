package server.api;

import server.Req;
import server.Store;
import server.web.qiniu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): readers' submissions (爆料) of the
 * older screens, answered under {@code /api/Article/...} (see {@link Article}): {@code apply_article} rows, their
 * pictures kept under {@code /UserData/2986/Apply/}, a video as the key of a file uploaded to the Qiniu stand-in
 * ({@link qiniu}). Status 0 waits for review, 1 passed, 2 refused.
 */
public class Apply {
    public static final File DIR = new File(System.getProperty("java.io.tmpdir"), "standin-userdata");

    /** GET NewsPaperGroupId, Token -> {Result, Token (an upload token of the video bucket), Message} */
    static Object qiniuToken(Req req) {
        if (User.user(req) == null) return Store.obj("Result", false, "Token", "", "Message", "请先登录");
        return Store.obj("Result", true, "Token", qiniu.uploadToken("xingsharb-video"), "Message", "");
    }

    /** POST multipart Nid, Uid, UserName, Tel, Subject, Detail, QiniuFileKey, files pictureFone..pictureFfive -> {Message} */
    static Object apply(Req req) throws IOException {
        Map<String, Object> u = Store.one("user", "UserId", req.str("Uid"));
        if (u == null) return Store.obj("Message", "请先登录");
        if (req.str("Subject").trim().isEmpty() || req.str("Detail").trim().isEmpty()) return Store.obj("Message", "请填写爆料主题和内容");
        if (!req.str("Tel").matches("1\\d{10}")) return Store.obj("Message", "手机号码格式不正确");
        String video = req.str("QiniuFileKey");
        if (!video.isEmpty() && Store.one("qiniu_file", "Key", video) == null) return Store.obj("Message", "视频未上传");
        Map<String, Object> row = Store.insert("apply_article", "Id", Store.obj("Nid", req.str("Nid"), "UserId", u.get("UserId"),
                "ApplyName", req.str("UserName"), "ApplyTel", req.str("Tel"), "Subject", req.str("Subject"), "Content", req.str("Detail"),
                "QiniuFileKey", video, "Status", 0, "CreateDate", Store.now()));
        List<String> pictures = new ArrayList<>();
        for (String part : new String[] {"pictureFone", "pictureFtwo", "pictureFthree", "pictureFfour", "pictureFfive"}) {
            File f = req.files.get(part);
            if (f == null || f.length() == 0) continue;
            String name = row.get("Id") + "_" + (pictures.size() + 1) + ".jpg";
            new File(DIR, "Apply").mkdirs();
            Files.copy(f.toPath(), new File(DIR, "Apply/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            pictures.add("/UserData/2986/Apply/" + name);
        }
        row.put("Pictures", pictures);
        row.put("FileType", !video.isEmpty() ? 2 : pictures.isEmpty() ? 1 : 3);
        return Store.obj("Message", "提交成功");
    }

    /** GET NewspaperGroupIdx, Page, PageSize, Token -> {State, Model:{AllPage, Data:[submission]}}, newest first */
    @SuppressWarnings("unchecked")
    static Object mine(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return Store.obj("State", false, "Model", Store.obj("AllPage", 0, "Data", new ArrayList<>()));
        List<Map<String, Object>> rows = Store.sort(Store.find("apply_article", "UserId", u.get("UserId")), "Id", true);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> a : CommentApi.page(rows, req)) {
            List<String> pictures = new ArrayList<>();
            for (String path : (List<String>) a.getOrDefault("Pictures", new ArrayList<String>())) pictures.add(Article.url(req, path));
            String video = Store.text(a.get("QiniuFileKey"));
            data.add(Store.obj("Subject", a.get("Subject"), "Content", a.get("Content"), "ApplyName", a.get("ApplyName"),
                    "ApplyTel", a.get("ApplyTel"), "Status", a.get("Status"), "CreateDate", a.get("CreateDate"),
                    "FileType", a.get("FileType"), "PictrueList", pictures,
                    "QiniuFile", video.isEmpty() ? "" : Article.url(req, "/qiniu/file/" + video),
                    "QiniuVideoThumbnailUrl", video.isEmpty() ? "" : Article.url(req, "/qiniu/file/" + video + "?vframe/jpg/offset/1")));
        }
        return Store.obj("State", true, "Model", Store.obj("AllPage", CommentApi.pages(rows, req), "Data", data));
    }
}
