package server.gen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=newspaper_article}. The paywall:
 * an article's body (and its read-aloud audio) goes out only to a user holding a paid order for it; lists never carry it.
 */
public class NewspaperArticle {
    /** order states that count as paid: paid, sent, done, commented, waiting for comment */
    private static final List<Integer> PAID = Arrays.asList(20, 25, 30, 31, 70);

    /** the articles of {@code newspaper_page_id} -> {@code {result_code, newspaper_article:{newspaper_article_list}}} */
    public static Object list(Req req) {
        return page(Store.find("newspaper_article", "NewspaperPageId", req.str("newspaper_page_id")), req);
    }

    /** the articles of all pages of {@code newspaper_id} */
    public static Object list_by_newspaper(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Store.find("newspaper_page", "NewspaperId", req.str("newspaper_id"))) {
            rows.addAll(Store.find("newspaper_article", "NewspaperPageId", p.get("NewspaperPageId")));
        }
        return page(rows, req);
    }

    private static Object page(List<Map<String, Object>> rows, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.page(Store.sort(rows, "Sort", false), req)) out.add(locked(r));
        return Store.obj("result_code", 1, "newspaper_article", Store.obj("newspaper_article_list", out));
    }

    /**
     * {@code newspaper_article_id} with the reader's UserAccount/UserPass (may be empty) -> {@code {result_code, result}}:
     * 1 and the whole article when the user holds a paid order for it, else 0 and the article without its body;
     * -1 unknown article.
     */
    public static Object get_one_by_right_check(Req req) {
        Map<String, Object> article = Store.one("newspaper_article", "NewspaperArticleId", req.str("newspaper_article_id"));
        if (article == null) return Store.obj("result_code", -1);
        return bought(req) ? Store.obj("result_code", 1, "result", article) : Store.obj("result_code", 0, "result", locked(article));
    }

    /** {@code {result_code}}: 1 the user holds a paid order for {@code newspaper_article_id}, 0 not, -11 unknown user */
    public static Object check_is_bought(Req req) {
        return Store.obj("result_code", Store.login(req) == null ? -11 : bought(req) ? 1 : 0);
    }

    /** the reader (posted account, else the session of the app's login) holds a paid order for {@code newspaper_article_id} */
    static boolean bought(Req req) {
        Map<String, Object> user = User.of(req);
        if (user == null) return false;
        for (Map<String, Object> item : Store.find("user_order_newspaper", "NewspaperArticleId", req.str("newspaper_article_id"))) {
            Map<String, Object> order = Store.one("user_order", "UserOrderId", item.get("UserOrderId"));
            if (order != null && Store.eq(order.get("UserId"), user.get("UserId")) && PAID.contains(Store.num(order.get("State")))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> locked(Map<String, Object> article) {
        Map<String, Object> copy = new LinkedHashMap<>(article);
        copy.put("NewspaperArticleContent", "");
        copy.put("SpeechVoiceMaleUploadFilePath", "");
        copy.put("SpeechVoiceFemaleUploadFilePath", "");
        return copy;
    }
}
