package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_app}. */
public class ClientApp {
    /**
     * The newest published (State 0) version of {@code client_app_type} of {@code site_id} ->
     * {@code {result_code:1, client_app_start_check:{ClientApp}}}; none -> {@code {result_code:-1}}.
     */
    public static Object start_check(Req req) {
        List<Map<String, Object>> rows = Store.find("client_app", "SiteId", req.str("site_id"));
        rows.removeIf(r -> !Store.eq(r.get("ClientAppType"), req.str("client_app_type")) || Store.num(r.get("State")) != 0);
        if (rows.isEmpty()) return Store.obj("result_code", -1);
        return Store.obj("result_code", 1, "client_app_start_check", Store.sort(rows, "VersionCode", true).get(0));
    }
}
