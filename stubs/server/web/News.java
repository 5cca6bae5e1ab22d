package server.web;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /News/{id}.xml}, an article
 * of table {@code article} as the XML {@code NewsContent} the older screens' push and XML news pages read (NewsType 2
 * = photo news with its {@code news_photo} rows, 1 = text; RelativeNews = newer articles of its column).
 */
public class News {
    public static Object index(Req req) {
        if (req.rest.size() != 1 || !req.rest.get(0).endsWith(".xml")) return null;
        Map<String, Object> a = Store.one("article", "Id", req.rest.get(0).replace(".xml", ""));
        if (a == null) return null;
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewsContent>");
        el(x, "Id", a.get("Id"), "NewsSource", "星沙报", "PublishDateTime", a.get("PostDateTime"), "NewsType", Store.num(a.get("Type")) == 3 ? 2 : 1,
                "Title", a.get("Title"), "Description", a.get("Description"), "Content", a.get("Content"), "LastUpdateTime", a.get("PostDateTime"));
        x.append("<ListMobilePhoto>");
        for (Map<String, Object> p : Store.sort(Store.find("news_photo", "NewsId", a.get("Id")), "OrderNo", false)) {
            x.append("<NewsPhoto>");
            el(x, "Id", p.get("Id"), "NewsId", p.get("NewsId"), "PhotoUid", p.get("PhotoUid"), "ImageSrc", p.get("ImageSrc"),
                    "Description", p.get("Description"), "OrderNo", p.get("OrderNo"));
            x.append("</NewsPhoto>");
        }
        x.append("</ListMobilePhoto><RelativeNews>");
        int n = 0;
        for (Map<String, Object> r : Store.sort(Store.find("article", "ClassifyId", a.get("ClassifyId")), "PostDateTime", true)) {
            if (Store.eq(r.get("Id"), a.get("Id")) || Store.num(r.get("ClassifyId")) == 0 || n++ >= 3) continue;
            x.append("<News>");
            el(x, "Id", r.get("Id"), "Title", r.get("Title"), "Description", r.get("Description"), "NewsType", Store.num(r.get("Type")) == 3 ? 2 : 1,
                    "NewsShowType", 0, "OrderNo", n, "DefaultImageUrl", r.get("ImgSrc"), "HtmlContentUrl", "/News/" + Store.text(r.get("Id")) + ".xml",
                    "IssueDateTime", r.get("PostDateTime"), "LastUpdateTime", r.get("PostDateTime"));
            x.append("</News>");
        }
        return x.append("</RelativeNews></NewsContent>").toString();
    }

    private static void el(StringBuilder x, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            x.append('<').append(kv[i]).append('>').append(Store.text(kv[i + 1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(kv[i]).append('>');
        }
    }
}
