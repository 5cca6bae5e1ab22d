package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Merchant/...} of the
 * older screens' shop - products on sale (table {@code sales_promotion}), merchants ({@code merchant}: Id, Name, Image,
 * Url and the comment settings TableIndex, FlowIdx, TypeValue, FloorIdx) and the reviews of bought products or of a
 * merchant ({@code merchant_comment}); the shop home (sliders, subjects, menu classes, hot products) and the search history.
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
        Map<String, Object> u = User.byToken(User.token(req));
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
