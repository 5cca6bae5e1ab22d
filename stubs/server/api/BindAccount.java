package server.api;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/BindAccount} (XML) of
 * the older screens' Weibo share - binds the Weibo account to the user of the session {@code Sid}.
 */
public class BindAccount {
    /** POST multipart Sid, UserId, Account, AccountType, Access_token -> XML Result{Info{State, Description}, userid, Data{tokenid}} */
    public static Object index(Req req) {
        Map<String, Object> u = User.byToken(req.str("Sid"));
        Map<String, Object> r = u == null ? User.answer(2, "请重新登录") : Auth.bind(u, "weibo", req.str("Account"), req.str("Access_token"));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Result><Info><State>" + (Store.num(r.get("Code")) == 0 ? 0 : 1)
                + "</State><Description>" + r.get("Message") + "</Description></Info><userid>"
                + (u == null ? 0 : Store.text(u.get("UserId"))) + "</userid><Data><tokenid>" + req.str("Sid") + "</tokenid></Data></Result>";
    }
}
