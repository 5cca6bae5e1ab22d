package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=newspaper}. */
public class Newspaper {
    /**
     * {@code f=new}: the newest paper of {@code channel_id}, or the one of {@code publish_date} (yyyy-MM-dd) ->
     * {@code {result_code:1, newspaper}}; none -> -1; a paper not open to readers (State != 0) -> -10.
     */
    public static Object new_(Req req) {
        List<Map<String, Object>> rows = Store.find("newspaper", "ChannelId", req.str("channel_id"));
        if (req.has("publish_date")) rows.removeIf(r -> !Store.text(r.get("PublishDate")).startsWith(req.str("publish_date")));
        if (rows.isEmpty()) return Store.obj("result_code", -1);
        Map<String, Object> paper = Store.sort(rows, "PublishDate", true).get(0);
        return Store.num(paper.get("State")) != 0 ? Store.obj("result_code", -10) : Store.obj("result_code", 1, "newspaper", paper);
    }
}
