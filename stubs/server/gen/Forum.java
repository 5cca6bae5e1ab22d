package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=forum}. */
public class Forum {
    /** the forums of {@code site_id} whose ForumRank is at least {@code rank}, highest rank first, paged */
    public static Object list_by_rank(Req req) {
        List<Map<String, Object>> rows = Store.find("forum", "SiteId", req.str("site_id"));
        rows.removeIf(r -> Store.num(r.get("ForumRank")) < req.num("rank", 0));
        return Store.obj("result_code", 1, "forum", Store.obj("forum_list", Store.page(Store.sort(rows, "ForumRank", true), req)));
    }
}
