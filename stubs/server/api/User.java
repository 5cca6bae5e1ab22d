package server.api;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): the older screens' session check.
 * Sessions are the table {@code api_token} (Token, UserId) of the shared table {@code user}.
 */
public class User {
    static Map<String, Object> answer(int code, String message) {
        return Store.obj("Code", code, "Message", message);
    }

    static String token(Req req) {
        return req.str("Token", "token");
    }

    /** no session: Code 1 without a token, 40001 (the app logs in again) for one the server doesn't know */
    static Map<String, Object> noUser(Req req) {
        return token(req).isEmpty() ? answer(1, "请先登录") : answer(40001, "登录已失效，请重新登录");
    }

    /** the user of a session token, or null */
    public static Map<String, Object> byToken(String token) {
        Map<String, Object> t = token.isEmpty() ? null : Store.one("api_token", "Token", token);
        return t == null ? null : Store.one("user", "UserId", t.get("UserId"));
    }
}
