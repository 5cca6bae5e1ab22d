package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user_favorite}. */
public class UserFavorite {
    /** the signed-in member's favorites, newest first, page p/ps -> {@code {result_code, user_favorite:{user_favorite_list}}}; -11 no such member */
    public static Object list(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return Store.obj("result_code", -11);
        List<Map<String, Object>> rows = Store.find("user_favorite", "UserId", user.get("UserId"));
        return Store.obj("result_code", 1, "user_favorite", Store.obj("user_favorite_list", Store.page(Store.sort(rows, "UserFavoriteId", true), req)));
    }

    /** table_id, table_type of the signed-in member's favorite -> 1 removed, -5 none kept, -11 no such member */
    public static Object delete_by_table_type_and_table_id(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return Store.obj("result_code", -11);
        List<Map<String, Object>> rows = Store.find("user_favorite", "UserId", user.get("UserId"));
        rows.removeIf(r -> !Store.eq(r.get("TableId"), req.str("table_id")) || !Store.eq(r.get("TableType"), req.str("table_type")));
        for (Map<String, Object> r : rows) Store.delete("user_favorite", "UserFavoriteId", r.get("UserFavoriteId"));
        return Store.obj("result_code", rows.isEmpty() ? -5 : 1);
    }
}
