package server.api;

import server.Req;
import server.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Pay/...} of the older
 * screens' shop.
 */
public class Pay {
    /** GET Uid, Token, Status (0 unused, 1 used, 2 expired) -> {Message, AllPage, RecordsetCount, Data:[coupon]}: the user's coupons */
    public static Object QueryUserOrders(Req req) {
        if (!req.params.containsKey("Status")) return null;
        Map<String, Object> u = User.byToken(User.token(req));
        if (u == null) return User.noUser(req);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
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
