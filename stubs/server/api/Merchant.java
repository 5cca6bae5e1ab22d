package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Merchant/...} of the
 * older screens' shop tab: its home (sliders, subjects, menu classes, hot products) and the search history.
 */
public class Merchant {
    /** GET NewsPaperCodeIdx, MenuTypeInClassify -> {MerchantSlider, Subjects, HotRecommends, Classifys} */
    public static Object Index(Req req) {
        String group = req.str("NewsPaperCodeIdx");
        return Store.obj("MerchantSlider", Store.sort(Store.find("merchant_slider", "NewsPaperGroupId", group), "SortIndex", true),
                "Subjects", Store.sort(Store.find("merchant_subject", "NewsPaperGroupId", group), "SortIndex", true),
                "HotRecommends", paged(Store.find("hot_recommend", "NewsPaperCodeIdx", group), 1, 4),
                "Classifys", Classify.menu(group, req.str("MenuTypeInClassify")));
    }

    /** GET NewsPaperCodeIdx, Page, PageSize -> {Code, Data:{RecordsetCount, AllPage, Data:[product]}} */
    public static Object GetHotRecommend(Req req) {
        List<Map<String, Object>> rows = Store.sort(Store.find("hot_recommend", "NewsPaperCodeIdx", req.str("NewsPaperCodeIdx")), "SaledCount", true);
        return Classify.envelope(rows, req.num("Page", 1), req.num("PageSize", 20));
    }

    /** GET NewsPaperCodeIdx, Page, PageSize -> {Code, Data:{Data:[{Idx, SearchName}]}}, most searched first */
    public static Object SercherHistorys(Req req) {
        List<Map<String, Object>> rows = Store.sort(Store.find("merchant_search", "NewsPaperCodeIdx", req.str("NewsPaperCodeIdx")), "Hits", true);
        return Classify.envelope(rows, req.num("Page", 1), req.num("PageSize", 20));
    }

    static List<Map<String, Object>> paged(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
