package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_column_class}. */
public class ClientColumnClass {
    /** the column classes of {@code site_id} -> {@code {result_code, client_column_class:{client_column_class_list:[..]}}} */
    public static Object list_of_site(Req req) {
        List<Map<String, Object>> rows = Store.find("client_column_class", "SiteId", req.str("site_id"));
        return Store.obj("result_code", 1, "client_column_class", Store.obj("client_column_class_list", Store.sort(rows, "ClientColumnClassId", false)));
    }
}
