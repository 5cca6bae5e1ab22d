package server.gen;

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

}
