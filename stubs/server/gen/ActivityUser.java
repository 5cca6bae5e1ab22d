package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=activity_user}, members signing
 * up for activities. Result codes as the app's ActivityUserData reads them: 1 done, -4 no such activity, -6/-15 bad
 * parameters, -10 account or password missing, -11 they do not match a user, -12 already signed up.
 */
public class ActivityUser {
    /** the sign-ups of {@code activity_id}, newest first, paged */
    public static Object list(Req req) {
        List<Map<String, Object>> rows = Store.sort(Store.find("activity_user", "ActivityId", req.str("activity_id")), "ActivityUserId", true);
        return Store.obj("result_code", req.num("activity_id", 0) > 0 ? 1 : -15,
                "activity_user", Store.obj("activity_user_list", Store.page(rows, req)));
    }

    public static Object create(Req req) {
        Object check = check(req, -15);
        if (check instanceof Integer) return Store.obj("result_code", check);
        Map<String, Object> user = Store.login(req), activity = (Map<String, Object>) check;
        if (signUp(activity, user) != null) return Store.obj("result_code", -12);
        Map<String, Object> row = Store.insert("activity_user", "ActivityUserId", Store.obj("ActivityId", activity.get("ActivityId"),
                "UserId", user.get("UserId"), "State", 0, "CreateDate", Store.now()));
        activity.put("ApplyUserCount", Store.num(activity.get("ApplyUserCount")) + 1);
        return Store.obj("result_code", 1, "activity_user_create", row);
    }

    public static Object delete(Req req) {
        Object check = check(req, -6);
        if (check instanceof Integer) return Store.obj("result_code", check);
        Map<String, Object> activity = (Map<String, Object>) check, row = signUp(activity, Store.login(req));
        if (row == null) return Store.obj("result_code", -6);
        Store.delete("activity_user", "ActivityUserId", row.get("ActivityUserId"));
        activity.put("ApplyUserCount", Math.max(0, Store.num(activity.get("ApplyUserCount")) - 1));
        return Store.obj("result_code", 1);
    }

    /** the activity asked for, or the error code */
    private static Object check(Req req, int badParameter) {
        if (!req.has("UserAccount") || !req.has("UserPass")) return -10;
        if (Store.login(req) == null) return -11;
        if (req.num("activity_id", 0) <= 0) return badParameter;
        Map<String, Object> activity = Store.one("activity", "ActivityId", req.str("activity_id"));
        return activity == null ? (Object) (-4) : activity;
    }

    private static Map<String, Object> signUp(Map<String, Object> activity, Map<String, Object> user) {
        for (Map<String, Object> r : Store.find("activity_user", "ActivityId", activity.get("ActivityId"))) {
            if (Store.eq(r.get("UserId"), user.get("UserId"))) return r;
        }
        return null;
    }
}
