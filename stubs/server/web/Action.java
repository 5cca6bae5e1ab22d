package server.web;

import server.Req;
import server.Store;

import java.util.LinkedHashMap;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /Action}, the older screens'
 * reading/click statistics; each posted action is kept in table {@code action_log}.
 */
public class Action {
    public static Object index(Req req) {
        LinkedHashMap<String, Object> row = new LinkedHashMap<>(req.params);
        row.put("CreateDate", Store.now());
        Store.insert("action_log", "Id", row);
        return Store.obj("Code", 0);
    }
}
