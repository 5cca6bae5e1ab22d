package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/SilderActivity} of the
 * older screens' vote service, the newest activities of a newspaper group that have a slide picture ({@code hot_activity}).
 */
public class SilderActivity {
    /** GET NewsPaperGroupId, SliderCount -> {Code, Message, Data:[activity]} */
    public static Object index(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : Store.sort(Store.find("hot_activity", "NewsPaperGroupId", req.str("NewsPaperGroupId")), "ActivityID", true)) {
            if (!Store.text(a.get("SilderImage")).isEmpty()) rows.add(a);
        }
        int count = req.num("SliderCount", rows.size());
        if (count >= 0 && count < rows.size()) rows = rows.subList(0, count);
        return Store.obj("Code", 0, "Message", "", "Data", linked(req, rows));
    }

    /** copies of the activity rows whose page and picture paths are full URLs of this server (the app opens them as they come) */
    static List<Map<String, Object>> linked(Req req, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : rows) {
            Map<String, Object> r = new LinkedHashMap<>(a);
            for (String k : new String[] {"Url", "Image", "SilderImage"}) {
                String v = Store.text(r.get(k));
                if (v.startsWith("/")) r.put(k, Article.url(req, v));
            }
            out.add(r);
        }
        return out;
    }
}
