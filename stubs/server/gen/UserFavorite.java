package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user_favorite}, a member's
 * favorites (UserAccount/UserPass posted; -10 when missing, -11 when they do not match a user).
 */
public class UserFavorite {
    /** TableId, TableType, UserFavoriteTitle, UserFavoriteURL, UserFavoriteUploadFileId, UserFavoriteTag -> 1, -6 no table, -12 already kept */
    public static Object create(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        int tableId = req.num("TableId", 0), tableType = req.num("TableType", 0);
        if (tableId < 1 || tableType < 1) return Store.obj("result_code", -6);
        if (!mine(user, tableId, tableType).isEmpty()) return Store.obj("result_code", -12);
        Map<String, Object> row = Store.obj("UserId", user.get("UserId"), "SiteId", req.num("site_id", 0),
                "UserFavoriteTitle", req.str("UserFavoriteTitle"), "UserFavoriteUrl", req.str("UserFavoriteURL"),
                "UserFavoriteUploadFileId", req.num("UserFavoriteUploadFileId", 0), "TableType", tableType, "TableId", tableId,
                "CreateDate", Store.now(), "UserFavoriteTag", req.str("UserFavoriteTag"));
        return Store.obj("result_code", 1, "user_favorite", Store.insert("user_favorite", "UserFavoriteId", row));
    }

    /** table_id, table_type -> 1 when the member keeps it, 0 when not */
    public static Object check_is_already_favorite(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        return Store.obj("result_code", mine(user, req.num("table_id", 0), req.num("table_type", 0)).isEmpty() ? 0 : 1);
    }

    /** table_id, table_type -> 1 removed, -5 none kept */
    public static Object delete_by_table_type_and_table_id(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        List<Map<String, Object>> rows = mine(user, req.num("table_id", 0), req.num("table_type", 0));
        for (Map<String, Object> r : rows) Store.delete("user_favorite", "UserFavoriteId", r.get("UserFavoriteId"));
        return Store.obj("result_code", rows.isEmpty() ? -5 : 1);
    }

    /** how many members keep table_id of table_type -> {@code {result_code, user_favorite_count}} */
    public static Object get_user_favorite_count(Req req) {
        List<Map<String, Object>> rows = Store.find("user_favorite", "TableId", req.str("table_id"));
        rows.removeIf(r -> !Store.eq(r.get("TableType"), req.str("table_type")));
        return Store.obj("result_code", 1, "user_favorite_count", rows.size());
    }

    /** the member's favorites, newest first, page p/ps -> {@code {result_code, user_favorite:{user_favorite_list}}} */
    public static Object list(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        List<Map<String, Object>> rows = Store.find("user_favorite", "UserId", user.get("UserId"));
        return Store.obj("result_code", 1, "user_favorite", Store.obj("user_favorite_list",
                Store.page(Store.sort(rows, "UserFavoriteId", true), req)));
    }

    private static List<Map<String, Object>> mine(Map<String, Object> user, int tableId, int tableType) {
        List<Map<String, Object>> rows = Store.find("user_favorite", "UserId", user.get("UserId"));
        rows.removeIf(r -> !Store.eq(r.get("TableId"), tableId) || !Store.eq(r.get("TableType"), tableType));
        return rows;
    }
}
