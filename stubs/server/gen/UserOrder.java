package server.gen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user_order}. */
public class UserOrder {
    /**
     * A signed-in user's new order, unpaid (State 10) -> {@code {result_code:1, user_order_create}}; -11 (the client's
     * "wrong parameter") when the account does not match or AllPrice is not above 0.
     */
    public static Object create(Req req) {
        Map<String, Object> user = Store.login(req);
        double price = dbl(req.str("AllPrice"));
        if (user == null || price <= 0) return Store.obj("result_code", -11);
        Map<String, Object> row = Store.insert("user_order", "UserOrderId", Store.obj("UserId", user.get("UserId"),
                "CreateDate", Store.now(), "AllPrice", price, "SendPrice", dbl(req.str("SendPrice")),
                "UserReceiveInfoId", req.num("UserReceiveInfoId", 0), "State", 10, "SiteId", req.num("site_id", 0),
                "UserOrderTableType", req.num("UserOrderTableType", 0)));
        row.put("UserOrderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + row.get("UserOrderId"));
        return Store.obj("result_code", 1, "user_order_create", row);
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
