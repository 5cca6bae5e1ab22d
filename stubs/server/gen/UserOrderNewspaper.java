package server.gen;

import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user_order_newspaper}. */
public class UserOrderNewspaper {
    /**
     * Puts the article {@code NewspaperArticleId} (its paper found from its page) into the user's order {@code UserOrderId}
     * -> {@code {result_code:1, user_order_product_create}}; -10 account or password missing, -11 they do not match,
     * -5 no such unpaid order of the user (State 10, as user_order/create gives it) or no such article.
     */
    public static Object create(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return User.refused(req);
        Map<String, Object> order = Store.one("user_order", "UserOrderId", req.str("UserOrderId"));
        Map<String, Object> article = Store.one("newspaper_article", "NewspaperArticleId", req.str("NewspaperArticleId"));
        if (order == null || !Store.eq(order.get("UserId"), user.get("UserId")) || Store.num(order.get("State")) != 10 || article == null) return Store.obj("result_code", -5);
        Map<String, Object> page = Store.one("newspaper_page", "NewspaperPageId", article.get("NewspaperPageId"));
        Map<String, Object> row = Store.obj("SiteId", req.num("site_id", 0), "UserOrderId", order.get("UserOrderId"),
                "NewspaperId", page == null ? 0 : page.get("NewspaperId"), "NewspaperArticleId", article.get("NewspaperArticleId"),
                "UserId", user.get("UserId"), "CreateDate", Store.now(), "SalePrice", UserOrder.dbl(req.str("SalePrice")), "State", 0);
        return Store.obj("result_code", 1, "user_order_product_create", Store.insert("user_order_newspaper", "UserOrderNewspaperId", row));
    }
}
