package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=search} (no {@code f}). */
public class Search {
    /**
     * {@code search_key} (words split by blanks, each must occur) in the news of {@code site_id} (title, intro, text:
     * ChannelType 1) and in the titles of the paper's articles (ChannelType 15; never their paid text), by ShowDate
     * ({@code s} ending in ASC: oldest first), page {@code p}/{@code ps} -> {@code {result_code, search_result:
     * {search_result_list:[Search]}}}; no key -> result_code -1 and an empty list.
     */
    public static Object index(Req req) {
        String[] words = req.str("search_key").trim().split("\\s+");
        List<Map<String, Object>> found = new ArrayList<>();
        if (!words[0].isEmpty()) {
            for (Map<String, Object> n : Store.rows("document_news")) {
                if ((!req.has("site_id") || Store.eq(n.get("SiteId"), req.str("site_id")))
                        && has(words, n.get("DocumentNewsTitle"), n.get("DocumentNewsIntro"), n.get("DocumentNewsContent"))) {
                    found.add(result(n.get("DocumentNewsId"), 1, n.get("SiteId"), n.get("DocumentNewsTitle"),
                            n.get("DocumentNewsIntro"), n.get("Author"), n.get("ShowDate"), n.get("DirectUrl")));
                }
            }
            for (Map<String, Object> a : Store.rows("newspaper_article")) {
                if (has(words, a.get("NewspaperArticleTitle"), a.get("NewspaperArticleSubTitle"), a.get("NewspaperArticleCiteTitle"))) {
                    found.add(result(a.get("NewspaperArticleId"), 15, 1, a.get("NewspaperArticleTitle"),
                            a.get("NewspaperArticleSubTitle"), a.get("Author"), a.get("CreateDate"), a.get("DirectUrl")));
                }
            }
        }
        List<Map<String, Object>> page = Store.page(Store.sort(found, "ShowDate", !req.str("s").endsWith("ASC")), req);
        return Store.obj("result_code", words[0].isEmpty() ? -1 : page.size(), "search_result", Store.obj("search_result_list", page));
    }

    private static boolean has(String[] words, Object... texts) {
        StringBuilder all = new StringBuilder();
        for (Object t : texts) all.append(Store.text(t)).append('\n');
        for (String w : words) if (!all.toString().toLowerCase().contains(w.toLowerCase())) return false;
        return true;
    }

    private static Map<String, Object> result(Object id, int type, Object siteId, Object title, Object content, Object user, Object date, Object url) {
        Map<String, Object> site = Store.one("site", "SiteId", siteId);
        return Store.obj("Id", Store.num(id), "ChannelType", type, "SiteId", Store.num(siteId),
                "SiteUrl", site == null ? "" : Store.text(site.get("SiteUrl")), "Title", Store.text(title), "Content", Store.text(content),
                "UserName", Store.text(user), "ShowDate", Store.text(date), "DirectUrl", Store.text(url));
    }
}
