package server.api;

import server.Req;
import server.Store;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): the coin (橙币) mall of the older
 * screens, answered under {@code /api/User/...} (see {@link User}). Goods {@code integral_commodity} (ProductType 1
 * mailed to an address of {@code user_address}, 0 a code to fetch it with; State 0 on sale), exchanges
 * {@code integral_order}; the balance is the user's {@code UserScore}.
 */
public class Integral {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** GET NewspaperGroupIdx, Page, PageSize -> {Code, Data:{Top:[...], List:[...]}} (Top: the IsTop goods, first page only) */
    static Object commodities(Req req) {
        List<Map<String, Object>> all = Store.find("integral_commodity", "NewspaperGroupIdx", req.str("NewspaperGroupIdx"));
        List<Map<String, Object>> top = new ArrayList<>(), list = new ArrayList<>();
        for (Map<String, Object> c : all) {
            if (Store.num(c.get("IsTop")) == 1 && req.num("Page", 1) <= 1) {
                top.add(Store.obj("Description", c.get("Description"), "ImageUrl", c.get("ImageUrl"),
                        "ProductType", c.get("ProductType"), "Url", Article.url(req, c.get("Url"))));
            }
        }
        for (Map<String, Object> c : CommentApi.page(all, req)) {
            list.add(Store.obj("Id", c.get("Id"), "Title", c.get("Title"), "Image", c.get("Image"), "PresentPrice", c.get("PresentPrice"),
                    "ProductType", c.get("ProductType"), "State", c.get("State"), "Url", Article.url(req, c.get("Url"))));
        }
        return Store.obj("Code", 0, "Message", "", "Data", Store.obj("Top", top, "List", list));
    }

    /** GET Id -> {Code, Data:{Title, PresentPrice, ProductType, MaxCount, OnceMaxCount, SoldCount}} */
    static Object commodity(Req req) {
        Map<String, Object> c = Store.one("integral_commodity", "Id", req.str("Id"));
        if (c == null) return User.answer(1, "商品不存在");
        return Store.obj("Code", 0, "Message", "", "Data", Store.obj("Title", c.get("Title"), "PresentPrice", c.get("PresentPrice"),
                "ProductType", c.get("ProductType"), "MaxCount", c.get("MaxCount"), "OnceMaxCount", c.get("OnceMaxCount"),
                "SoldCount", c.get("SoldCount")));
    }

    /** POST ?Token=, Coupon_Idx (the goods), Count, UserAddressIdx (mailed goods), LeaveWord -> pays the coins, {Code, Message, Data:{Order_Idx}} */
    static synchronized Object exchange(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> c = Store.one("integral_commodity", "Id", req.str("Coupon_Idx"));
        if (c == null) return User.answer(1, "商品不存在");
        if (Store.num(c.get("State")) != 0) return User.answer(2, "该商品已下架");
        int count = req.num("Count", 0), left = Store.num(c.get("MaxCount")) - Store.num(c.get("SoldCount"));
        if (count < 1 || count > Store.num(c.get("OnceMaxCount"))) return User.answer(3, "兑换数量不正确");
        if (count > left) return User.answer(4, "库存不足");
        Map<String, Object> address = null;
        if (Store.num(c.get("ProductType")) == 1) {
            address = Store.one("user_address", "Id", req.str("UserAddressIdx"));
            if (address == null || !Store.eq(address.get("UserId"), u.get("UserId"))) return User.answer(5, "请选择收货地址");
        }
        int fee = count * Store.num(c.get("PresentPrice"));
        if (Store.num(u.get("UserScore")) < fee) return User.answer(6, "橙币不足");
        u.put("UserScore", Store.num(u.get("UserScore")) - fee);
        c.put("SoldCount", Store.num(c.get("SoldCount")) + count);
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        Map<String, Object> o = Store.insert("integral_order", "OrderId", Store.obj("UserId", u.get("UserId"),
                "CommodityIdx", c.get("Id"), "Count", count, "UnitPrice", c.get("PresentPrice"), "TotalFee", String.valueOf(fee),
                "LeaveWord", req.str("LeaveWord"), "UserAddress", address == null ? Store.obj() : Store.obj("ID", address.get("Id"),
                        "Name", address.get("Name"), "PhoneNum", address.get("PhoneNum"), "ZipCode", address.get("ZipCode"),
                        "Address", address.get("Address"), "IsDefault", address.get("IsDefault")),
                "ExtractionCode", address == null ? String.format("%08d", RANDOM.nextInt(100000000)) : null,
                "CreateDateTime", now, "OrdersState", 0));
        o.put("OrderNo", "JF" + now.substring(0, 10).replace("-", "") + String.format("%06d", Store.num(o.get("OrderId"))));
        Map<String, Object> out = User.answer(0, "兑换成功");
        out.put("Data", Store.obj("Order_Idx", Store.text(o.get("OrderId"))));
        return out;
    }

    private static Map<String, Object> row(Req req, Map<String, Object> o) {
        Map<String, Object> c = Store.one("integral_commodity", "Id", o.get("CommodityIdx"));
        Map<String, Object> r = new java.util.LinkedHashMap<>(o);
        r.remove("UserId");
        r.put("CommodityName", c.get("Title"));
        r.put("CommodityImage", c.get("Image"));
        r.put("CommodityUrl", Article.url(req, c.get("Url")));
        r.put("ProductType", c.get("ProductType"));
        r.put("ValidTime", c.get("ValidTime"));
        r.put("Notice", c.get("Notice"));
        return r;
    }

    /** GET Token, OrderIdx -> {Code, Data:{the exchange, its goods and address}} of the user's own exchange */
    static Object order(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> o = Store.one("integral_order", "OrderId", req.str("OrderIdx"));
        if (o == null || !Store.eq(o.get("UserId"), u.get("UserId"))) return User.answer(1, "订单不存在");
        Map<String, Object> out = User.answer(0, "");
        out.put("Token", User.token(req));
        out.put("Data", row(req, o));
        return out;
    }

    /** GET Token, Page, PageSize -> {Code, Data:{RecordsetCount, AllPage, Data:[exchange]}}, newest first */
    static Object orders(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        List<Map<String, Object>> mine = Store.sort(Store.find("integral_order", "UserId", u.get("UserId")), "OrderId", true);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> o : CommentApi.page(mine, req)) data.add(row(req, o));
        Map<String, Object> out = User.answer(0, "");
        out.put("Token", User.token(req));
        out.put("Data", Store.obj("RecordsetCount", mine.size(), "AllPage", CommentApi.pages(mine, req), "Data", data));
        return out;
    }
}
