package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Merchant/...} of the
 * older screens - merchants (table {@code merchant}: Id, Name, Image, Url and the comment settings TableIndex,
 * FlowIdx, TypeValue, FloorIdx) and their reviews ({@code merchant_comment}).
 */
public class Merchant {
    /** GET MerchantIdx, Token -> {Code, Message, Data:{Idx, Name, ..., Comment:{TableIndex, FlowIdx, TypeValue, FloorIdx}}} */
    public static Object GetMerchantDetail(Req req) {
        Map<String, Object> m = Store.one("merchant", "Id", req.str("MerchantIdx"));
        if (m == null) return Store.obj("Code", 2, "Message", "商家不存在", "Data", null);
        return Store.obj("Code", 0, "Message", "", "Data", Store.obj("Idx", m.get("Id"), "Name", m.get("Name"),
                "Image", Article.url(req, m.get("Image")), "Url", Article.url(req, m.get("Url")),
                "Comment", Store.obj("TableIndex", Store.num(m.get("TableIndex")), "FlowIdx", Store.num(m.get("FlowIdx")),
                        "TypeValue", Store.num(m.get("TypeValue")), "FloorIdx", Store.num(m.get("FloorIdx")))));
    }

    /** POST Comment/create?Id=merchant&Type&OrderId&Token; form Detail, Expense, Value, TableIndex, FlowIdx, FloorIdx, TypeValue -> {Code, Message} */
    public static Object Comment(Req req) {
        if (!req.rest.contains("create")) return null;
        Map<String, Object> u = CommentApi.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> m = Store.one("merchant", "Id", req.str("Id"));
        if (m == null) return Store.obj("Code", 2, "Message", "商家不存在");
        String detail = req.str("Detail").trim();
        if (detail.isEmpty()) return Store.obj("Code", 3, "Message", "评论不能为空");
        double expense;
        try {
            expense = Double.parseDouble(req.str("Expense").trim());
        } catch (NumberFormatException e) {
            expense = 0;
        }
        Store.insert("merchant_comment", "Idx", Store.obj("MerchantIdx", m.get("Id"), "Type", req.num("Type", 0),
                "OrderId", req.str("OrderId"), "UserIdx", u.get("UserId"), "Uid", req.str("Uid"), "Detail", detail,
                "Expense", (int) Math.round(expense), "Value", req.num("Value", 0), "TableIndex", req.num("TableIndex", 0),
                "FlowIdx", req.num("FlowIdx", 0), "FloorIdx", req.num("FloorIdx", 0), "TypeValue", req.num("TypeValue", 0),
                "PostDate", Store.now().replace(' ', 'T')));
        return Store.obj("Code", 0, "Message", "评论成功");
    }

    /** GET Id (merchant), Page, PageSize -> {Code, Message, Data:{AllPage, RecordsetCount, Data}}: newest first */
    public static Object QueryComments(Req req) {
        List<Map<String, Object>> rows = CommentApi.newest(Store.find("merchant_comment", "MerchantIdx", req.str("Id")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : CommentApi.page(rows, req)) {
            Map<String, Object> u = Store.one("user", "UserId", c.get("UserIdx"));
            Map<String, Object> o = Store.obj("Idx", c.get("Idx"), "UserIdx", c.get("UserIdx"), "Uid", c.get("Uid"),
                    "UserName", CommentApi.name(u), "Image", CommentApi.avatar(req, u), "Detail", c.get("Detail"),
                    "Value", c.get("Value"), "Expense", c.get("Expense"), "PostDate", c.get("PostDate"), "FloorData", "", "Ip", "",
                    "TypeValue", c.get("TypeValue"), "TableIndex", c.get("TableIndex"), "FlowIdx", c.get("FlowIdx"),
                    "FloorIdx", c.get("FloorIdx"), "ZambiaCount", 0, "CommentCount", 0);
            out.add(o);
        }
        return Store.obj("Code", 0, "Message", "", "Data", Store.obj("AllPage", CommentApi.pages(rows, req),
                "RecordsetCount", rows.size(), "Data", out));
    }

    /** a review as one of "my comments" (User/QueryCommentWithMe/me) */
    static Map<String, Object> item(Req req, Map<String, Object> c) {
        Map<String, Object> m = Store.one("merchant", "Id", c.get("MerchantIdx"));
        Map<String, Object> u = Store.one("user", "UserId", c.get("UserIdx"));
        return Store.obj("Idx", c.get("MerchantIdx"), "Title", m == null ? "" : m.get("Name"), "Image", CommentApi.avatar(req, u),
                "Url", m == null ? "" : Article.url(req, m.get("Url")), "Uid", CommentApi.name(u), "Detail", c.get("Detail"),
                "PostDate", c.get("PostDate"), "TableIndex", c.get("TableIndex"), "TypeValue", c.get("TypeValue"),
                "Value", c.get("Value"), "Expense", c.get("Expense"));
    }
}
