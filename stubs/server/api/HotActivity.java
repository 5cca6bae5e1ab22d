package server.api;

import server.Req;
import server.Store;

import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/HotActivity} of the
 * older screens' vote service, the most joined activities of a newspaper group (table {@code hot_activity}).
 */
public class HotActivity {
    /** GET NewsPaperGroupId, HotCount -> {Code, Message, Data:[activity]} */
    public static Object index(Req req) {
        List<Map<String, Object>> rows = Store.sort(
                Store.find("hot_activity", "NewsPaperGroupId", req.str("NewsPaperGroupId")), "ParNum", true);
        int count = req.num("HotCount", rows.size());
        if (count >= 0 && count < rows.size()) rows = rows.subList(0, count);
        return Store.obj("Code", 0, "Message", "", "Data", SilderActivity.linked(req, rows));
    }
}
