package server.web;

import server.Req;
import server.Store;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the user-action statistics of the older
 * screens ({@code task.ActionTask}: POST {@code :85/Action}, the fields of {@code net.data.ActionParam}), each kept as
 * a row of {@code user_action}. The app does not read the answer.
 */
public class Action {
    public static Object index(Req req) {
        if (!"POST".equals(req.method) || !req.has("ActionType")) return Store.obj("Code", 1, "Message", "ActionType?");
        Map<String, Object> row = new LinkedHashMap<>(req.params);
        row.put("CreateDate", Store.now());
        Store.insert("user_action", "Id", row);
        return Store.obj("Code", 0, "Message", "");
    }
}
