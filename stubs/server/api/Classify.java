package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Classify/...} of the
 * older screens, the menu classes of the shop and discover tabs (table {@code merchant_classify}, TypeValue = menu).
 */
public class Classify {
    /** GET MenuTypeInClassify, NewsPaperCodeIdx -> {Code, Message, Data:{RecordsetCount, AllPage, Data:[Classifys]}} */
    public static Object QueryClassify(Req req) {
        return envelope(menu(req.str("NewsPaperCodeIdx"), req.str("MenuTypeInClassify")), 1, 100);
    }

    static List<Map<String, Object>> menu(String group, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(Store.find("merchant_classify", "NewspaperGroup_Idx", group), "IndexValue", true)) {
            if (Store.eq(c.get("TypeValue"), type) && Store.num(c.get("IsShow")) == 1) out.add(c);
        }
        return out;
    }

    /** the paged envelope {Code, Message, Data:{RecordsetCount, AllPage, Data}} */
    static Map<String, Object> envelope(List<Map<String, Object>> rows, int page, int size) {
        size = Math.max(1, size);
        return Store.obj("Code", 0, "Message", "", "Data", Store.obj("RecordsetCount", rows.size(),
                "AllPage", (rows.size() + size - 1) / size, "Data", Store.slice(rows, page, size)));
    }
}
