package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/MyColleActivity} of the
 * older screens' vote service, the user's favourite activities (table {@code collection} TypeValue 12, TypeIndex =
 * ActivityID of table {@code hot_activity}).
 */
public class MyColleActivity {
    /** GET NewsPaperGroupId, PageIndex, PageSize, Token -> {Code, Message, Data:[activity]} */
    public static Object index(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Article.collections(u, "activity")) {
            for (Map<String, Object> a : Store.find("hot_activity", "ActivityID", c.get("TypeIndex"))) {
                if (!Store.eq(a.get("NewsPaperGroupId"), req.str("NewsPaperGroupId"))) continue;
                Map<String, Object> o = new LinkedHashMap<>(a);
                o.put("Url", Article.url(req, a.get("Url")));
                out.add(o);
            }
        }
        return Store.obj("Code", 0, "Message", "", "Data", Store.page(out, req));
    }
}
