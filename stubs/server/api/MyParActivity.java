package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/MyParActivity} of the
 * older screens' vote service, the activities the user of a session took part in ({@code activity_participant},
 * written by the activity pages, see {@link server.web.Activity}), newest first.
 */
public class MyParActivity {
    /** GET NewsPaperGroupId, PageIndex, PageSize, Token -> {Code, Message, Data:[activity]} */
    public static Object index(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : Store.sort(Store.find("activity_participant", "UserId", u.get("UserId")), "Id", true)) {
            Map<String, Object> a = Store.one("hot_activity", "ActivityID", p.get("ActivityID"));
            if (a != null && Store.eq(a.get("NewsPaperGroupId"), req.str("NewsPaperGroupId"))) mine.add(a);
        }
        return Store.obj("Code", 0, "Message", "", "Data", SilderActivity.linked(req, Store.page(mine, req)));
    }
}
