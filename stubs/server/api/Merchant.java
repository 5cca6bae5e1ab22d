package server.api;

import server.Req;
import server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Merchant/...} of the
 * older screens' shop - products on sale (table {@code sales_promotion}), merchants ({@code merchant}: Id, Name, Image,
 * Url and the comment settings TableIndex, FlowIdx, TypeValue, FloorIdx) and the reviews of bought products or of a
 * merchant ({@code merchant_comment}); the shop home (sliders, subjects, menu classes, hot products) and the search history;
 * merchants' lists (by Idx; products by MerchantsIdx; grab sessions by GrabStart/GrabEnd, subjects by SubjectIdx of
 * {@code merchant_subject}), pictures ({@code merchant_image}, Type 1 a merchant's, 2 a product's) and coupons
 * ({@code coupon}; taken ones in {@code user_coupon}); the shops near the app's place and the user's favourite shops
 * and products.
 */
public class Merchant {
    /** GET SPId -> the product's price and purchase limits */
    public static Object GetSalesPromotionsDetail(Req req) {
        Map<String, Object> p = Store.one("sales_promotion", "Idx", req.str("SPId"));
        if (p == null) return User.answer(1, "商品不存在");
        Map<String, Object> out = User.answer(0, "");
        out.put("Data", Store.obj("Idx", p.get("Idx"), "Title", p.get("Title"), "MerchantsTitle", p.get("MerchantsTitle"),
                "OriginalPrice", p.get("OriginalPrice"), "PresentPrice", p.get("PresentPrice"), "Freight", p.get("Freight"),
                "ProductType", p.get("ProductType"), "MaxCount", p.get("MaxCount"), "OnceMaxCount", p.get("OnceMaxCount"),
                "SoldCount", p.get("SoldCount")));
        return out;
    }

    /** POST /api/Merchant/Comment/create?Id=&Type=&OrderId=&Token=, Detail, Value (the rating), Expense -> the review of a used order */
    public static Object Comment(Req req) {
        if (!req.rest.equals(List.of("create"))) return null;
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        if (req.str("OrderId").isEmpty()) return review(req, u);
        if (req.str("Detail").trim().isEmpty()) return User.answer(1, "请填写评价内容");
        int value = req.num("Value", 0);
        if (value < 1) return User.answer(1, "请为商品评分");
        Map<String, Object> o = Pay.order(u, req.str("OrderId"));
        if (o == null) return User.answer(2, "订单不存在");
        if (Store.num(o.get("OrderStatus")) != 2) return User.answer(3, "该订单不能评价");
        Store.insert("merchant_comment", "Id", Store.obj("Idx", o.get("SalesIdx"), "MerchantsIdx", Pay.product(o).get("MerchantsIdx"),
                "OrderID", o.get("OrderID"), "UserId", u.get("UserId"), "UserName", Store.text(u.get("UserName")),
                "Detail", req.str("Detail").trim(), "Value", value, "Expense", req.str("Expense"), "CreateTime", Store.now(), "TableIndex", req.num("TableIndex", 0),
                "FlowIdx", req.num("FlowIdx", 0), "FloorIdx", req.num("FloorIdx", 0), "TypeValue", req.num("TypeValue", 2)));
        o.put("OrderStatus", 3);
        return User.answer(0, "评价成功");
    }

    /** Comment/create without an order (a merchant's page): Id (merchant), Detail, Value, Expense, TableIndex, FlowIdx, FloorIdx, TypeValue */
    private static Object review(Req req, Map<String, Object> u) {
        Map<String, Object> m = Store.one("merchant", "Id", req.str("Id"));
        if (m == null) return User.answer(2, "商家不存在");
        if (req.str("Detail").trim().isEmpty()) return User.answer(1, "评论不能为空");
        Store.insert("merchant_comment", "Id", Store.obj("Idx", m.get("Id"), "MerchantsIdx", m.get("Id"), "OrderID", "",
                "UserId", u.get("UserId"), "UserName", Store.text(u.get("UserName")), "Detail", req.str("Detail").trim(),
                "Value", req.num("Value", 0), "Expense", req.str("Expense"), "CreateTime", Store.now(), "TableIndex", req.num("TableIndex", 0),
                "FlowIdx", req.num("FlowIdx", 0), "FloorIdx", req.num("FloorIdx", 0), "TypeValue", req.num("TypeValue", 2)));
        return User.answer(0, "评论成功");
    }

    /** GET MerchantIdx, Token -> {Code, Message, Data:{Idx, Name, Image, Url, Comment:{TableIndex, FlowIdx, TypeValue, FloorIdx}}} */
    public static Object GetMerchantDetail(Req req) {
        Map<String, Object> m = Store.one("merchant", "Id", req.str("MerchantIdx"));
        if (m == null) return User.answer(2, "商家不存在");
        Map<String, Object> out = User.answer(0, "");
        out.put("Data", Store.obj("Idx", m.get("Id"), "Name", m.get("Name"), "Image", Article.url(req, m.get("Image")),
                "Url", Article.url(req, m.get("Url")), "Comment", Store.obj("TableIndex", Store.num(m.get("TableIndex")),
                        "FlowIdx", Store.num(m.get("FlowIdx")), "TypeValue", Store.num(m.get("TypeValue")), "FloorIdx", Store.num(m.get("FloorIdx")))));
        return out;
    }

    /** GET Id (merchant), Page, PageSize -> {Code, Message, Data:{AllPage, RecordsetCount, Data}}: newest first */
    public static Object QueryComments(Req req) {
        List<Map<String, Object>> rows = Store.sort(Store.sort(Store.find("merchant_comment", "MerchantsIdx", req.str("Id")), "Id", true), "CreateTime", true);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : CommentApi.page(rows, req)) {
            Map<String, Object> u = Store.one("user", "UserId", c.get("UserId"));
            out.add(Store.obj("Idx", c.get("Id"), "UserIdx", c.get("UserId"), "Uid", c.get("UserName"), "UserName", CommentApi.name(u),
                    "Image", CommentApi.avatar(req, u), "Detail", c.get("Detail"), "Value", Store.num(c.get("Value")),
                    "Expense", Store.num(c.get("Expense")), "PostDate", Store.text(c.get("CreateTime")).replace(' ', 'T'),
                    "FloorData", "", "Ip", "", "TypeValue", Store.num(c.get("TypeValue")), "TableIndex", Store.num(c.get("TableIndex")),
                    "FlowIdx", Store.num(c.get("FlowIdx")), "FloorIdx", Store.num(c.get("FloorIdx")), "ZambiaCount", 0, "CommentCount", 0));
        }
        Map<String, Object> res = User.answer(0, "");
        res.put("Data", Store.obj("AllPage", CommentApi.pages(rows, req), "RecordsetCount", rows.size(), "Data", out));
        return res;
    }

    /** a review as one of "my comments" (User/QueryCommentWithMe/me): the product or merchant it was written on */
    static Map<String, Object> item(Req req, Map<String, Object> c) {
        Map<String, Object> p = Store.one("sales_promotion", "Idx", c.get("Idx")), m = Store.one("merchant", "Id", c.get("Idx"));
        Map<String, Object> on = Store.text(c.get("OrderID")).isEmpty() ? m : p;
        Map<String, Object> u = Store.one("user", "UserId", c.get("UserId"));
        return Store.obj("Idx", c.get("Idx"), "Title", on == null ? "" : Store.text(on.get(on == m ? "Name" : "Title")),
                "Image", CommentApi.avatar(req, u), "Url", on == null ? "" : Article.url(req, on.get("Url")), "Uid", CommentApi.name(u),
                "Detail", c.get("Detail"), "PostDate", Store.text(c.get("CreateTime")).replace(' ', 'T'),
                "TableIndex", Store.num(c.get("TableIndex")), "TypeValue", c.get("TypeValue") == null ? 2 : Store.num(c.get("TypeValue")),
                "Value", Store.num(c.get("Value")), "Expense", Store.num(c.get("Expense")));
    }

    /** GET NewsPaperCodeIdx, MenuTypeInClassify -> {MerchantSlider, Subjects, HotRecommends, Classifys} */
    public static Object Index(Req req) {
        String group = req.str("NewsPaperCodeIdx");
        return Store.obj("MerchantSlider", Store.sort(Store.find("merchant_slider", "NewsPaperGroupId", group), "SortIndex", true),
                "Subjects", Store.sort(Store.find("merchant_subject", "NewsPaperGroupId", group), "SortIndex", true),
                "HotRecommends", Store.slice(Store.find("hot_recommend", "NewsPaperCodeIdx", group), 1, 4),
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

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** GET NewspaperGroupIdx, GrapType (0 the session on now, 1 the next one), Page, PageSize -> {Code, Data:{GrapProducts, TimeStamp (s left), StartTime, EndTime, AnotherStartTime}} */
    public static Object GrabProducts(Req req) {
        String now = Store.now();
        String end = "", next = "";
        List<Map<String, Object>> grabs = new ArrayList<>();
        for (Map<String, Object> p : Store.find("sales_promotion", "NewsPaperCodeIdx", req.str("NewspaperGroupIdx"))) {
            String s = Store.text(p.get("GrabStart")), e = Store.text(p.get("GrabEnd"));
            if (s.isEmpty()) continue;
            grabs.add(p);
            if (s.compareTo(now) <= 0 && e.compareTo(now) > 0 && (end.isEmpty() || e.compareTo(end) < 0)) end = e;
            if (s.compareTo(now) > 0 && (next.isEmpty() || s.compareTo(next) < 0)) next = s;
        }
        boolean on = req.num("GrapType", 0) == 0;
        String start = on ? now : next, until = on ? end : next;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : grabs) {
            String s = Store.text(p.get("GrabStart")), e = Store.text(p.get("GrabEnd"));
            if (on ? s.compareTo(now) <= 0 && e.compareTo(now) > 0 : s.equals(next) && !next.isEmpty()) rows.add(product(req, p));
        }
        long left = until.isEmpty() ? 0 : Math.max(0, (time(until) - System.currentTimeMillis()) / 1000);
        Map<String, Object> out = list(rows, req);
        out.put("Data", Store.obj("GrapProducts", CommentApi.page(rows, req), "TimeStamp", left, "StartTime", on ? "" : next,
                "EndTime", on ? end : "", "AnotherStartTime", next));
        return out;
    }

    /** GET NewsPaperCodeIdx, SubId, Page, PageSize -> {Code, Data:{Subject, SubjectProducts}} */
    public static Object GetSujectsDatail(Req req) {
        Map<String, Object> s = Store.one("merchant_subject", "Idx", req.str("SubId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Store.sort(Store.find("sales_promotion", "SubjectIdx", req.str("SubId")), "SoldCount", true)) {
            if (Store.eq(p.get("NewsPaperCodeIdx"), req.str("NewsPaperCodeIdx"))) rows.add(product(req, p));
        }
        Map<String, Object> out = list(rows, req);
        out.put("Data", Store.obj("Subject", s == null ? null : withUrls(req, s, "Image", "SubImage"), "SubjectProducts", CommentApi.page(rows, req)));
        return out;
    }

    /** GET NewsPaperCodeIdx, Key, ClassifyID (-1 all), Type (Distance / Top), GPS_X, GPS_Y, Page, PageSize -> the merchants */
    public static Object QueryMerchantsNew(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : merchants(req)) {
            if (matches(req, m.get("Name"), m.get("Address"), m.get("Detail"))) rows.add(shop(req, m));
        }
        return list(sorted(req, rows, "Grade"), req);
    }

    /** GET as QueryMerchantsNew -> the merchants' products, each with its merchant's keys too (Idx, Name, Address ...) */
    public static Object QueryProductsSeach(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : merchants(req)) {
            for (Map<String, Object> p : Store.find("sales_promotion", "MerchantsIdx", m.get("Idx"))) {
                if (!matches(req, p.get("Title"), m.get("Name"))) continue;
                Map<String, Object> o = shop(req, m);
                o.putAll(product(req, p));
                o.put("DisTance", o.get("Distance"));
                rows.add(o);
            }
        }
        return list(sorted(req, rows, "Grade"), req);
    }

    /** GET Id (merchant or product), Type (1 merchant, 2 product), Page, PageSize -> {Code, Data:{AllPage, Data:[{Image, Detail}]}} */
    public static Object QueryShowImages(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : Store.sort(Store.find("merchant_image", "TypeIndex", req.str("Id")), "SortIndex", false)) {
            if (Store.eq(i.get("Type"), req.str("Type"))) rows.add(Store.obj("Image", Article.url(req, i.get("Image")), "Detail", i.get("Detail")));
        }
        return list(rows, req);
    }

    /** GET MerchantsEnshrineId (coupon), Token -> the coupon, its merchant's address and phone, and the user's copy (IsExists, SerialNumber); an empty one (Idx 0) if none */
    public static Object GetUserSalesPromotion(Req req) {
        Map<String, Object> c = Store.one("coupon", "Idx", req.str("MerchantsEnshrineId"));
        if (c == null) return Store.obj("Idx", 0, "ValidityDate", "0001-01-01T00:00:00");
        Map<String, Object> m = Store.one("merchant", "Idx", c.get("Merchants_Idx"));
        Map<String, Object> mine = held(User.user(req), c.get("Idx"));
        Map<String, Object> out = withUrls(req, c, "Image");
        out.put("GetCount", Store.find("user_coupon", "CouponIdx", c.get("Idx")).size());
        out.put("IsExists", mine != null);
        out.put("SerialNumber", mine == null ? "" : mine.get("SerialNumber"));
        out.put("MerchantsTitle", m == null ? "" : m.get("Name"));
        out.put("Address", m == null ? "" : m.get("Address"));
        out.put("Tel", m == null ? "" : m.get("Tel"));
        out.put("GPS_X", m == null ? 0 : m.get("GPS_X"));
        out.put("GPS_Y", m == null ? 0 : m.get("GPS_Y"));
        return out;
    }

    /** POST PostCoupon/{coupon}?Uid&Token, JsonKeyForValueString (the coupon's PostKeyString) -> {Code, Message}: the user takes the coupon */
    public static Object PostCoupon(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> c = req.rest.isEmpty() ? null : Store.one("coupon", "Idx", req.rest.get(0));
        if (c == null || !req.str("JsonKeyForValueString").equals(c.get("PostKeyString"))) return User.answer(2, "优惠券不存在");
        if (Store.text(c.get("EndDate")).compareTo(Store.now().substring(0, 10)) < 0) return User.answer(3, "优惠券已过期");
        if (held(u, c.get("Idx")) != null) return User.answer(4, "您已领取过该优惠券");
        Map<String, Object> row = Store.insert("user_coupon", "Id", Store.obj("CouponIdx", c.get("Idx"), "UserId", u.get("UserId"),
                "Used", 0, "PostDate", Store.now()));
        row.put("SerialNumber", String.format("%s%06d", c.get("Idx"), Store.num(row.get("Id"))));
        return User.answer(0, "领取成功");
    }

    /** POST CanecelCoupon/{coupon}?Uid&Token -> {Code, Message}: the user gives the coupon back */
    public static Object CanecelCoupon(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> mine = req.rest.isEmpty() ? null : held(u, req.rest.get(0));
        if (mine == null) return User.answer(2, "没有该优惠券");
        Store.delete("user_coupon", "Id", mine.get("Id"));
        return User.answer(0, "删除成功");
    }

    /** the user's copy of a coupon, or null */
    static Map<String, Object> held(Map<String, Object> u, Object coupon) {
        if (u == null) return null;
        for (Map<String, Object> h : Store.find("user_coupon", "UserId", u.get("UserId"))) {
            if (Store.eq(h.get("CouponIdx"), coupon)) return h;
        }
        return null;
    }

    /** GET NewsPaperCodeIdx, CityID, ClassifyID (0 all), GPS_X, GPS_Y, Range (m), Page, PageSize -> the shops within Range, nearest first */
    public static Object QueryMerchants(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : merchants(req)) {
            if (req.num("CityID", 0) > 0 && !Store.eq(m.get("CityID"), req.str("CityID"))) continue;
            Map<String, Object> o = shop(req, m);
            if (req.num("Range", 0) > 0 && !req.str("GPS_X").isEmpty() && Store.num(o.get("Distance")) > req.num("Range", 0)) continue;
            out.add(o);
        }
        return list(sorted(req, out, "Grade"), req);
    }

    /** GET Token, Page, PageSize -> {Code, Data:{AllPage, Data:[ProductData]}}: the user's favourite shops */
    public static Object QueryFavoriteMerchants(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Article.collections(u, "shop")) {
            Map<String, Object> m = Store.one("merchant", "Id", c.get("TypeIndex"));
            if (m != null) out.add(shop(req, m));
        }
        return list(out, req);
    }

    /** GET Token, Page, PageSize -> {Code, Data:{AllPage, Data:[ProductData]}}: the user's favourite products */
    public static Object QueryFavoriteProducts(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Article.collections(u, "product")) {
            Map<String, Object> p = Store.one("sales_promotion", "Idx", c.get("TypeIndex"));
            if (p != null) out.add(Store.obj("Idx", p.get("Idx"), "Name", p.get("Title"), "Address", p.get("MerchantsTitle"),
                    "Image", Article.url(req, p.get("Image")), "ImageIco", "", "AvgConsumption", Store.num(p.get("PresentPrice")),
                    "Grade", 0, "Distance", 0, "Url", Article.url(req, p.get("Url"))));
        }
        return list(out, req);
    }

    private static List<Map<String, Object>> merchants(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Store.sort(Store.find("merchant", "NewsPaperCodeIdx", req.str("NewsPaperCodeIdx")), "SortIndex", false)) {
            if (req.num("ClassifyID", -1) <= 0 || Store.eq(m.get("ClassifyID"), req.str("ClassifyID"))) out.add(m);
        }
        return out;
    }

    private static boolean matches(Req req, Object... texts) {
        String key = req.str("Key").trim();
        for (Object t : texts) if (Store.text(t).contains(key)) return true;
        return false;
    }

    /** Top: best graded first; Distance: nearest first (when the app sent its place) */
    private static List<Map<String, Object>> sorted(Req req, List<Map<String, Object>> rows, String grade) {
        if ("Top".equals(req.str("Type"))) return Store.sort(rows, grade, true);
        return req.str("GPS_X").isEmpty() ? rows : Store.sort(rows, "Distance", false);
    }

    private static Map<String, Object> shop(Req req, Map<String, Object> m) {
        Map<String, Object> o = Store.obj("Idx", m.get("Idx"), "Name", m.get("Name"), "Address", m.get("Address"),
                "Image", Article.url(req, m.get("Image")), "ImageIco", m.get("ImageIco"), "AvgConsumption", Store.num(m.get("AvgConsumption")),
                "Grade", Store.num(m.get("Grade")), "SortIndex", m.get("SortIndex"), "Distance", 0, "Url", Article.url(req, m.get("Url")));
        try {
            double lng = Double.parseDouble(req.str("GPS_X")), lat = Double.parseDouble(req.str("GPS_Y"));
            double x = Math.toRadians(Double.parseDouble(Store.text(m.get("GPS_X"))) - lng) * Math.cos(Math.toRadians(lat));
            double y = Math.toRadians(Double.parseDouble(Store.text(m.get("GPS_Y"))) - lat);
            o.put("Distance", Math.round(Math.sqrt(x * x + y * y) * 6371000));
        } catch (RuntimeException ignored) {
        }
        return o;
    }

    private static Map<String, Object> product(Req req, Map<String, Object> p) {
        Map<String, Object> m = Store.one("merchant", "Idx", p.get("MerchantsIdx"));
        return Store.obj("ProductId", p.get("Idx"), "Title", p.get("Title"), "IsCollect", 0, "Image", Article.url(req, p.get("Image")),
                "SaledCount", p.get("SoldCount"), "OriginalPrice", p.get("OriginalPrice"), "PresentPrice", p.get("PresentPrice"),
                "ProductType", p.get("ProductType"), "MerchantsIdx", p.get("MerchantsIdx"), "Url", Article.url(req, p.get("Url")),
                "DisTance", 0, "MerchantName", m == null ? "" : m.get("Name"), "ExitCount", Math.max(0, Store.num(p.get("MaxCount")) - Store.num(p.get("SoldCount"))));
    }

    private static Map<String, Object> withUrls(Req req, Map<String, Object> row, String... keys) {
        Map<String, Object> o = new java.util.LinkedHashMap<>(row);
        for (String k : keys) o.put(k, Article.url(req, row.get(k)));
        return o;
    }

    /** {Code, Message, Token, Data:{RecordsetCount, AllPage, Data:[this page]}} */
    private static Map<String, Object> list(List<Map<String, Object>> rows, Req req) {
        Map<String, Object> out = Classify.envelope(rows, req.num("Page", 1), req.num("PageSize", 15));
        out.put("Token", User.token(req));
        return out;
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat(TIME).parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
