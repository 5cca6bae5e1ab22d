package server.gen;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=newspaper_page}. */
public class NewspaperPage {
    /** the pages of {@code newspaper_id} in their order, paged -> {@code {result_code, newspaper_page:{newspaper_page_list}}} */
    public static Object list_of_newspaper(Req req) {
        return Store.obj("result_code", 1, "newspaper_page", Store.obj("newspaper_page_list",
                Store.page(Store.sort(Store.find("newspaper_page", "NewspaperId", req.str("newspaper_id")), "Sort", false), req)));
    }
}
