package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=document_news}. */
public class DocumentNews {
    /** the news of {@code channel_id}, newest first, page {@code p}/{@code ps} -> {@code {result_code, document_news:{document_news_list:[..]}}} */
    public static Object list_of_channel(Req req) {
        return Store.obj("result_code", 1, "document_news", Store.obj("document_news_list",
                Store.page(Store.sort(Store.find("document_news", "ChannelId", req.str("channel_id")), "PublishDate", true), req)));
    }

    /** {@code document_news_id} -> {@code {result_code, document_news:{DocumentNews}}}; unknown id -> {@code {result_code:-1}} */
    public static Object get_one(Req req) {
        Map<String, Object> news = Store.one("document_news", "DocumentNewsId", req.str("document_news_id"));
        return news == null ? Store.obj("result_code", -1) : Store.obj("result_code", 1, "document_news", news);
    }

    /** one more agree for {@code document_news_id} -> {@code {result_code, agree_count}}; unknown id -> result_code -1 */
    public static Object add_and_get_agree_count(Req req) {
        synchronized (Store.class) {
            Map<String, Object> news = Store.one("document_news", "DocumentNewsId", req.str("document_news_id"));
            if (news == null) return Store.obj("result_code", -1, "agree_count", 0);
            news.put("AgreeCount", Store.num(news.get("AgreeCount")) + 1);
            return Store.obj("result_code", 1, "agree_count", news.get("AgreeCount"));
        }
    }

    /** comma-separated {@code channel_id}s -> their news, newest first, paged (shape of list_of_channel) */
    public static Object list_of_channels(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : req.str("channel_id").split(",")) if (!id.trim().isEmpty()) rows.addAll(Store.find("document_news", "ChannelId", id.trim()));
        return list(Store.page(Store.sort(rows, "PublishDate", true), req));
    }

    /** the news of the channels of {@code site_id}, newest first, paged */
    public static Object list_of_site(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Store.find("channel", "SiteId", req.str("site_id"))) rows.addAll(Store.find("document_news", "ChannelId", c.get("ChannelId")));
        return list(Store.page(Store.sort(rows, "PublishDate", true), req));
    }

    /** up to {@code top} other news of the channel of {@code document_news_id}, newest first */
    public static Object relative(Req req) {
        Map<String, Object> news = Store.one("document_news", "DocumentNewsId", req.str("document_news_id"));
        if (news == null) return Store.obj("result_code", -1, "document_news", Store.obj("document_news_list", new ArrayList<>()));
        List<Map<String, Object>> rows = Store.sort(Store.find("document_news", "ChannelId", news.get("ChannelId")), "PublishDate", true);
        rows.remove(news);
        return list(rows.subList(0, Math.min(rows.size(), Math.max(0, req.num("top", 5)))));
    }

    public static Object add_hit(Req req) {
        return add(req, "Hit");
    }

    public static Object add_agree_count(Req req) {
        return add(req, "AgreeCount");
    }

    /** -> {@code {result_code, result: AgreeCount}} */
    public static Object get_agree_count(Req req) {
        Map<String, Object> news = Store.one("document_news", "DocumentNewsId", req.str("document_news_id"));
        return news == null ? Store.obj("result_code", -1, "result", 0) : Store.obj("result_code", 1, "result", Store.num(news.get("AgreeCount")));
    }

    /** the share poster of the news: its title picture -> {@code {result_code, PosterPicUploadFilePath}} */
    public static Object gen_poster(Req req) {
        Map<String, Object> news = Store.one("document_news", "DocumentNewsId", req.str("document_news_id"));
        String pic = news == null ? "" : Store.text(news.get("TitlePic1UploadFilePath"));
        return pic.isEmpty() ? Store.obj("result_code", -1) : Store.obj("result_code", 1, "PosterPicUploadFilePath", pic);
    }

    private static Object add(Req req, String field) {
        Map<String, Object> news = Store.one("document_news", "DocumentNewsId", req.str("document_news_id"));
        if (news == null) return Store.obj("result_code", -1);
        synchronized (Store.class) {
            news.put(field, Store.num(news.get(field)) + 1);
        }
        return Store.obj("result_code", 1);
    }

    private static Object list(List<Map<String, Object>> rows) {
        return Store.obj("result_code", 1, "document_news", Store.obj("document_news_list", rows));
    }
}
