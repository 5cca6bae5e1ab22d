package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/GovWindowLinkApi/...}
 * of the older screens, the government windows ("政企"): their categories and links (as {@link ServiceLinkApi}, type
 * 10) and the articles of their columns (table {@code classify} rows of TypeId 10).
 */
public class GovWindowLinkApi {
    /** GET Nid, TypeValue -> {Data:[{ServiceArticleType, ServiceLink:[link]}]} */
    public static Object GetGovWindowTypeList(Req req) {
        return ServiceLinkApi.GetServiceLinkTypeList(req);
    }

    /** GET NewspaperIdx, ClassifyIdx (0 all), ClassifyType, PageIndex, PageSize -> {ArticleList, TopArticle (first page)} */
    public static Object GetGovList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>(), top = new ArrayList<>();
        for (Map<String, Object> a : Store.sort(Store.rows("article"), "PostDateTime", true)) {
            Map<String, Object> c = Store.one("classify", "Id", a.get("ClassifyId"));
            if (c == null || !Store.eq(c.get("TypeId"), req.str("ClassifyType"))) continue;
            if (req.num("ClassifyIdx", 0) > 0 && !Store.eq(c.get("Id"), req.str("ClassifyIdx"))) continue;
            (Store.num(a.get("IsTop")) == 1 ? top : list).add(Article.out(req, a));
        }
        return Store.obj("ArticleList", Store.page(list, req), "TopArticle", req.num("PageIndex", 1) <= 1 ? top : new ArrayList<>());
    }
}
