package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=activity}. */
public class Activity {
    /** the activities of {@code channel_id}; {@code time_state} inTime: not ended yet, end: ended; newest first, paged */
    public static Object list_of_channel(Req req) {
        List<Map<String, Object>> rows = Store.find("activity", "ChannelId", req.str("channel_id"));
        String now = Store.now(), state = req.str("time_state");
        if (state.equals("inTime")) rows.removeIf(r -> Store.text(r.get("EndDate")).compareTo(now) < 0);
        if (state.equals("end")) rows.removeIf(r -> Store.text(r.get("EndDate")).compareTo(now) >= 0);
        return list(rows, req);
    }

    /** the activities the signed-in user (UserAccount/UserPass) signed up for; -11 when they do not match */
    public static Object list_of_user(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return Store.obj("result_code", -11);
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> au : Store.find("activity_user", "UserId", user.get("UserId"))) {
            Map<String, Object> a = Store.one("activity", "ActivityId", au.get("ActivityId"));
            if (a != null) rows.add(a);
        }
        return list(rows, req);
    }

    /** {@code activity_id} -> {@code {result_code, activity:{Activity}}}; unknown id -> {@code {result_code:-1}} */
    public static Object get_one(Req req) {
        Map<String, Object> a = Store.one("activity", "ActivityId", req.str("activity_id"));
        return a == null ? Store.obj("result_code", -1) : Store.obj("result_code", 1, "activity", a);
    }

    private static Object list(List<Map<String, Object>> rows, Req req) {
        return Store.obj("result_code", 1, "activity", Store.obj("activity_list", Store.page(Store.sort(rows, "PublishDate", true), req)));
    }
}
