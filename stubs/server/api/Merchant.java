package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Merchant/...} of the
 * older screens: merchants (table {@code merchant}; GPS_X longitude, GPS_Y latitude), their products ({@code product})
 * and the user's favourite ones (table {@code collection}, TypeValue 1 shops, 2 products).
 */
public class Merchant {
    /** GET NewsPaperCodeIdx, CityID, ClassifyID (0 all), GPS_X, GPS_Y, Range (m), Page, PageSize -> nearest first */
    public static Object QueryMerchants(Req req) {
        boolean located = !req.str("GPS_X").isEmpty() && !req.str("GPS_Y").isEmpty();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Store.sort(Store.find("merchant", "NewsPaperCodeIdx", req.str("NewsPaperCodeIdx")), "SortIndex", false)) {
            if (req.num("ClassifyID", 0) > 0 && !Store.eq(m.get("ClassifyID"), req.str("ClassifyID"))) continue;
            if (req.num("CityID", 0) > 0 && !Store.eq(m.get("CityID"), req.str("CityID"))) continue;
            Map<String, Object> o = shop(req, m);
            if (located) {
                int d = distance(Double.parseDouble(req.str("GPS_Y")), Double.parseDouble(req.str("GPS_X")), m);
                if (req.num("Range", 0) > 0 && d > req.num("Range", 0)) continue;
                o.put("Distance", d);
            }
            out.add(o);
        }
        if (located) out = Store.sort(out, "Distance", false);
        return paged(out, req);
    }

    /** GET Token, Page, PageSize -> {Code, Data:{AllPage, Data:[ProductData]}}: the user's favourite shops */
    public static Object QueryFavoriteMerchants(Req req) {
        Map<String, Object> u = User.byToken(User.token(req));
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(Article.collections(u, 1), "Id", true)) {
            Map<String, Object> m = Store.one("merchant", "Idx", c.get("TypeIndex"));
            if (m != null) out.add(shop(req, m));
        }
        return paged(out, req);
    }

    /** GET Token, Page, PageSize -> {Code, Data:{AllPage, Data:[ProductData]}}: the user's favourite products */
    public static Object QueryFavoriteProducts(Req req) {
        Map<String, Object> u = User.byToken(User.token(req));
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.sort(Article.collections(u, 2), "Id", true)) {
            Map<String, Object> p = Store.one("product", "ProductId", c.get("TypeIndex"));
            if (p == null) continue;
            Map<String, Object> m = Store.one("merchant", "Idx", p.get("MerchantsIdx"));
            out.add(Store.obj("Idx", p.get("ProductId"), "Name", p.get("Title"), "Address", m == null ? "" : m.get("Name"),
                    "Image", Article.url(req, p.get("Image")), "ImageIco", "", "AvgConsumption", Store.num(p.get("PresentPrice")),
                    "Grade", 0, "Distance", 0, "Url", Article.url(req, p.get("Url"))));
        }
        return paged(out, req);
    }

    private static Map<String, Object> shop(Req req, Map<String, Object> m) {
        return Store.obj("Idx", m.get("Idx"), "Name", m.get("Name"), "Address", m.get("Address"), "Detail", m.get("Detail"),
                "Image", Article.url(req, m.get("Image")), "ImageIco", m.get("ImageIco"), "AvgConsumption", m.get("AvgConsumption"),
                "Grade", m.get("Grade"), "SortIndex", m.get("SortIndex"), "Distance", 0, "GPS_X", m.get("GPS_X"),
                "GPS_Y", m.get("GPS_Y"), "Url", Article.url(req, m.get("Url")));
    }

    private static Map<String, Object> paged(List<Map<String, Object>> rows, Req req) {
        return Store.obj("Code", 0, "Message", "", "Data", Store.obj("RecordsetCount", rows.size(),
                "AllPage", Article.allPage(rows.size(), req), "Data", Article.page(rows, req)));
    }

    /** metres between a point and a merchant (haversine) */
    static int distance(double lat, double lng, Map<String, Object> m) {
        double lat2 = Double.parseDouble(Store.text(m.get("GPS_Y"))), lng2 = Double.parseDouble(Store.text(m.get("GPS_X")));
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
