package server.gen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_column_content}. */
public class ClientColumnContent {
    /**
     * The feed of column {@code client_column_id}, page {@code p}/{@code ps}: the news of its channel(s)
     * (DocumentNewsChannelIds, else DocumentNewsChannelId), newest first, as object_type 1000; on the first page the
     * ads placed in the column (site_ad_content rows with its ClientColumnId) go in at their InsertIndex (2001) and
     * the pic sliders of its PicSliderChannelId lead (4001).
     * -> {@code {result_code, client_column_content:[{object_type, data}]}}
     */
    public static Object list(Req req) {
        Map<String, Object> column = Store.one("client_column", "ClientColumnId", req.str("client_column_id"));
        List<Object> items = new ArrayList<>();
        if (column == null) return Store.obj("result_code", -1, "client_column_content", items);
        String ids = Store.text(column.get("DocumentNewsChannelIds"));
        if (ids.isEmpty()) ids = Store.text(column.get("DocumentNewsChannelId"));
        List<Map<String, Object>> news = new ArrayList<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) news.addAll(Store.find("document_news", "ChannelId", id.trim()));
        for (Map<String, Object> n : Store.page(Store.sort(news, "PublishDate", true), req)) {
            items.add(Store.obj("object_type", 1000, "data", n));
        }
        if (Math.max(req.num("p", 1), 1) == 1) {
            for (Map<String, Object> ad : Store.sort(Store.find("site_ad_content", "ClientColumnId", column.get("ClientColumnId")), "InsertIndex", false)) {
                int at = Math.min(items.size(), Math.max(0, Store.num(ad.get("InsertIndex"))));
                items.add(at, Store.obj("object_type", 2001, "data", ad));
            }
            for (Map<String, Object> block : Store.sort(Store.find("client_column_block", "ClientColumnId", column.get("ClientColumnId")), "InsertIndex", false)) {
                Object data = block(block);
                if (data != null) items.add(Math.min(items.size(), Math.max(0, Store.num(block.get("InsertIndex")))), Store.obj("object_type", block.get("ObjectType"), "data", data));
            }
            int sliderChannel = Store.num(column.get("PicSliderChannelId"));
            List<Map<String, Object>> sliders = sliderChannel > 0 ? Store.find("pic_slider", "ChannelId", sliderChannel) : new ArrayList<>();
            if (!sliders.isEmpty()) items.add(0, Store.obj("object_type", 4001, "data", Store.sort(sliders, "Sort", true)));
        }
        return Store.obj("result_code", 1, "client_column_content", items);
    }

    /**
     * The list a client_column_block row puts in the feed (first page, at its InsertIndex): 2101 the ads of its SiteAdId
     * by Sort, 1102 the most read news of its ChannelId, 1103 its newest news (Count of them); null when empty.
     */
    private static Object block(Map<String, Object> block) {
        int type = Store.num(block.get("ObjectType")), count = Math.max(1, Store.num(block.get("Count")));
        List<Map<String, Object>> rows = type == 2101
                ? Store.sort(Store.find("site_ad_content", "SiteAdId", block.get("SiteAdId")), "Sort", true)
                : Store.sort(Store.find("document_news", "ChannelId", block.get("ChannelId")), type == 1102 ? "Hit" : "PublishDate", true);
        if (type != 2101 && type != 1102 && type != 1103 || rows.isEmpty()) return null;
        return rows.subList(0, Math.min(count, rows.size()));
    }
}
