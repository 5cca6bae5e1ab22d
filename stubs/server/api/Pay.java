/*
 * Each public handler resolves the caller with User.user and gives User.noUser's answer when that
 * is null. Changes are made by putting values into the maps that Store returns, with no separate
 * save call. Most answers come from User.answer: code 0 on success and a nonzero code for each
 * refusal, with any payload put under Data. QueryUserOrders passes any request that carries Status
 * to coupons instead. Order answers null for every path but refund. Order lookups go through
 * order, which gives null for another user's order, so PrePay, GetOrderPayDetail and Order all
 * answer that the order does not exist.
 */
package server.api;

import server.Req;
import server.Store;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Pay/...} of the older
 * screens' shop - orders of a product of {@code sales_promotion} (table {@code shop_order}; OrderStatus 0 unpaid,
 * 1 paid and unused, 2 used, 3 commented, -1 closed, -2 refund asked, -3 refunded, -4 refund refused), the payment
 * request handed to the Alipay / WeChat app ({@code pay_prepay}), refunds. Nothing here marks an order paid: that
 * would take the payment provider's notice, which this stand-in never receives; an order that costs nothing is
 * issued at once.
 */
public class Pay {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SIGN_KEY = new byte[32];

    static {
        RANDOM.nextBytes(SIGN_KEY);
    }

    static List<String> payWays() {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> w : Store.rows("pay_way")) out.add(Store.text(w.get("Name")));
        return out;
    }

    static double money(Object v) {
        return new BigDecimal(Store.text(v).isEmpty() ? "0" : Store.text(v)).doubleValue();
    }

    /** the order of the user, or null */
    static Map<String, Object> order(Map<String, Object> u, String id) {
        Map<String, Object> o = id.isEmpty() ? null : Store.one("shop_order", "OrderID", id);
        return o != null && Store.eq(o.get("UserId"), u.get("UserId")) ? o : null;
    }

    static Map<String, Object> product(Map<String, Object> o) {
        Map<String, Object> p = Store.one("sales_promotion", "Idx", o.get("SalesIdx"));
        return p != null ? p : Store.obj();
    }

    /** POST ?Token=, Coupon_Idx (product), Count, UserAddressIdx (mailed products), LeaveWord -> the order, priced here */
    public static Object GenerateOrders(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> p = Store.one("sales_promotion", "Idx", req.str("Coupon_Idx"));
        if (p == null) return User.answer(1, "商品不存在");
        int count = req.num("Count", 0);
        long left = Store.num(p.get("MaxCount")) - Store.num(p.get("SoldCount"));
        if (left <= 0) return User.answer(2, "商品已售完");
        if (count < 1) return User.answer(3, "购买数量不正确");
        if (count > Store.num(p.get("OnceMaxCount"))) return User.answer(3, "每单限购" + Store.num(p.get("OnceMaxCount")) + "件");
        if (count > left) return User.answer(3, "库存不足");
        boolean mailed = Store.num(p.get("ProductType")) == 1;
        Map<String, Object> a = Store.one("user_address", "Id", req.str("UserAddressIdx"));
        if (mailed && (a == null || !Store.eq(a.get("UserId"), u.get("UserId")))) return User.answer(4, "请选择收货地址");
        BigDecimal unit = BigDecimal.valueOf(money(p.get("PresentPrice"))), freight = BigDecimal.valueOf(money(p.get("Freight")));
        double price = unit.multiply(BigDecimal.valueOf(count)).add(freight).doubleValue();
        String now = Store.now();
        Map<String, Object> o = Store.insert("shop_order", "OrderID", Store.obj("UserId", u.get("UserId"), "SalesIdx", p.get("Idx"),
                "Count", count, "UnitPrice", unit.doubleValue(), "Freight", freight.doubleValue(), "Price", price,
                "UserAddressIdx", mailed ? a.get("Id") : 0, "LeaveWord", req.str("LeaveWord"), "OrderStatus", 0, "CreateTime", now));
        o.put("OrderNo", "2986" + now.replaceAll("\\D", "").substring(0, 8) + o.get("OrderID"));
        if (price == 0) issue(o, p);
        p.put("SoldCount", Store.num(p.get("SoldCount")) + count);
        Map<String, Object> out = User.answer(0, "下单成功");
        out.put("Data", Store.obj("Order_Idx", Store.text(o.get("OrderID")), "Price", price, "PayWays", payWays()));
        return out;
    }

    /** a free order needs no payment: it is usable at once, with its voucher code */
    static void issue(Map<String, Object> o, Map<String, Object> p) {
        o.put("OrderStatus", 1);
        o.put("ExtractionCode", o.get("OrderNo").toString().substring(4) + RANDOM.nextInt(10));
        o.put("ValidTime", Store.text(p.get("ValidTime")));
    }

    /** GET OrderID, PayWay (WX or ZFB), Token -> what the pay app needs for an unpaid order; the order stays unpaid */
    public static Object PrePay(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> o = order(u, req.str("OrderID"));
        if (o == null) return User.answer(1, "订单不存在");
        if (Store.num(o.get("OrderStatus")) != 0) return User.answer(2, "该订单不是待付款订单");
        String way = req.str("PayWay");
        Map<String, Object> w = Store.one("pay_way", "Name", way.equals("WX") ? "wx" : way.equals("ZFB") ? "zfb" : "");
        if (w == null) return User.answer(3, "不支持该支付方式");
        Map<String, Object> p = product(o);
        String nonce = Long.toHexString(RANDOM.nextLong()), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> data;
        String prepay;
        if (way.equals("WX")) {
            prepay = "wx" + stamp + nonce;
            String text = "appid=" + w.get("AppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + w.get("MchId")
                    + "&prepayid=" + prepay + "&timestamp=" + stamp;
            data = Store.obj("AppId", w.get("AppId"), "Mch_Id", w.get("MchId"), "PrePayID", prepay, "Nonce_Str", nonce,
                    "Time_Stamp", stamp, "Package", "Sign=WXPay", "Sign", sign(text));
        } else {
            prepay = Store.text(o.get("OrderNo"));
            String text = "partner=\"" + w.get("AppId") + "\"&out_trade_no=\"" + prepay + "\"&subject=\"" + Store.text(p.get("Title"))
                    + "\"&total_fee=\"" + o.get("Price") + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            data = Store.obj("Package", text + "&sign=\"" + sign(text) + "\"&sign_type=\"HMAC\"");
        }
        Store.insert("pay_prepay", "Id", Store.obj("OrderID", o.get("OrderID"), "PayWay", way, "PrePayID", prepay, "CreateTime", Store.now()));
        Map<String, Object> out = User.answer(0, "");
        out.put("Data", data);
        return out;
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            StringBuilder b = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes("UTF-8"))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET Token, Page, PageSize, Type (0 all, -1 unpaid or closed, 1 unused, 2 to comment) -> the user's orders, newest first */
    public static Object QueryUserOrders(Req req) {
        if (req.params.containsKey("Status")) return coupons(req);
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        int type = req.num("Type", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : Store.sort(Store.find("shop_order", "UserId", u.get("UserId")), "OrderID", true)) {
            int s = Store.num(o.get("OrderStatus"));
            if (type == 0 || (type == -1 ? s == 0 || s == -1 : s == type)) rows.add(o);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> o : CommentApi.page(rows, req)) {
            Map<String, Object> p = product(o);
            items.add(Store.obj("OrderID", Store.text(o.get("OrderID")), "OrderName", Store.text(p.get("Title")),
                    "OrderStatus", o.get("OrderStatus"), "Image", Store.text(p.get("Image")), "Count", o.get("Count"),
                    "Price", o.get("Price"), "ExtractionCode", o.get("ExtractionCode"), "SalesIdx", o.get("SalesIdx")));
        }
        Map<String, Object> out = User.answer(0, "");
        out.put("Data", Store.obj("RecordsetCount", rows.size(), "AllPage", CommentApi.pages(rows, req),
                "Data", items, "PayWays", payWays()));
        return out;
    }

    /** GET OrderId, Token -> one order of the user with its product, shop and delivery address */
    public static Object GetOrderPayDetail(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> o = order(u, req.str("OrderId"));
        if (o == null) return User.answer(1, "订单不存在");
        Map<String, Object> p = product(o), a = Store.one("user_address", "Id", o.get("UserAddressIdx"));
        Map<String, Object> out = User.answer(0, "");
        out.put("Data", Store.obj("OrderName", Store.text(p.get("Title")), "OrderNo", o.get("OrderNo"),
                "OrderType", Store.num(p.get("ProductType")), "MerchantName", Store.text(p.get("MerchantsTitle")),
                "MerchantImage", Store.text(p.get("MerchantImage")), "MerchantUrl", Store.text(p.get("MerchantUrl")),
                "Image", Store.text(p.get("Image")), "Url", Store.text(p.get("Url")), "SalesIdx", o.get("SalesIdx"),
                "Count", o.get("Count"), "UnitPrice", o.get("UnitPrice"), "Price", o.get("Price"), "Freight", o.get("Freight"),
                "PayWay", o.get("PayWay"), "PayTime", o.get("PayTime"), "ExtractionCode", o.get("ExtractionCode"),
                "ValidTime", o.get("ValidTime"), "LeaveWord", o.get("LeaveWord"), "Notice", Store.text(p.get("Notice")),
                "UserAddress", a == null ? null : Store.obj("Name", a.get("Name"), "PhoneNum", a.get("PhoneNum"), "Address", a.get("Address"))));
        return out;
    }

    /** /api/Pay/Order/refund?OrderId=&Token= -> a paid, unused order goes to "refund asked" */
    public static Object Order(Req req) {
        if (!req.rest.equals(List.of("refund"))) return null;
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> o = order(u, req.str("OrderId"));
        if (o == null) return User.answer(1, "订单不存在");
        if (Store.num(o.get("OrderStatus")) != 1 || money(o.get("Price")) == 0) return User.answer(2, "该订单不能申请退款");
        o.put("OrderStatus", -2);
        o.put("RefundTime", Store.now());
        return User.answer(0, "退款申请已提交");
    }

    /** GET Uid, Token, Status (0 unused, 1 used, 2 expired) -> {Message, AllPage, RecordsetCount, Data:[coupon]}: the user's coupons */
    static Object coupons(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        String today = Store.now().substring(0, 10);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> h : Store.sort(Store.find("user_coupon", "UserId", u.get("UserId")), "PostDate", true)) {
            Map<String, Object> c = Store.one("coupon", "Idx", h.get("CouponIdx"));
            if (c == null) continue;
            int status = Store.num(h.get("Used")) == 1 ? 1 : Store.text(c.get("EndDate")).compareTo(today) < 0 ? 2 : 0;
            if (!String.valueOf(status).equals(req.str("Status"))) continue;
            Map<String, Object> m = Store.one("merchant", "Idx", c.get("Merchants_Idx"));
            rows.add(Store.obj("Idx", c.get("Idx"), "Title", c.get("Title"), "Merchants_Idx", c.get("Merchants_Idx"),
                    "MerchantsTitle", m == null ? "" : m.get("Name"), "OriginalPrice", c.get("OriginalPrice"),
                    "PresentPrice", c.get("PresentPrice"), "EndDate", c.get("EndDate"), "Status", String.valueOf(status)));
        }
        return Store.obj("Message", "", "AllPage", "1", "RecordsetCount", String.valueOf(rows.size()), "Data", rows);
    }
}
