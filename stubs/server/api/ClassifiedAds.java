package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/ClassifiedAds/...} of
 * the older screens, the classified ads of a classification (table {@code classified_ad}: ClassifyId, CityID).
 */
public class ClassifiedAds {
    /** GET NewspaperCodeIdx, CityID, ClassifyId, Page, PageSize -> {Code, Message, Data:{RecordsetCount, AllPage, Data}} */
    public static Object QueryPage(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : Store.sort(Store.find("classified_ad", "ClassifyId", req.str("ClassifyId")), "PostDate", true)) {
            if (!Store.eq(a.get("NewspaperCodeIdx"), req.str("NewspaperCodeIdx"))) continue;
            if (req.num("CityID", 0) > 0 && Store.num(a.get("CityID")) > 0 && !Store.eq(a.get("CityID"), req.str("CityID"))) continue;
            out.add(Store.obj("Title", a.get("Title"), "Image", Article.url(req, a.get("Image")), "Address", a.get("Address"),
                    "Phone", a.get("Phone"), "Detail", a.get("Detail"), "GPS_X", a.get("GPS_X"), "GPS_Y", a.get("GPS_Y")));
        }
        return Classify.envelope(out, req.num("Page", 1), req.num("PageSize", 20));
    }
}
