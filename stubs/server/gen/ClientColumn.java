package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_column}. */
public class ClientColumn {
    /** the columns of {@code site_id} (of {@code type} when given), by Sort -> {@code {result_code, client_column:{client_column_list:[..]}}} */
    public static Object list_of_site(Req req) {
        List<Map<String, Object>> rows = Store.find("client_column", "SiteId", req.str("site_id"));
        if (req.num("type", 0) > 0) rows.removeIf(r -> !Store.eq(r.get("Type"), req.str("type")));
        return Store.obj("result_code", 1, "client_column", Store.obj("client_column_list", Store.sort(rows, "Sort", true)));
    }
}
