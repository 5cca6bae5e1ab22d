package server.gen;

import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user_card}, the member's cards. */
public class UserCard {
    /** {@code a=list}: the page of the cards of the member of the session cookie, or a sign-in hint */
    public static Object a_list(Req req) {
        Map<String, Object> user = User.of(req);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>卡劵</title></head><body>");
        if (user == null) return b.append("<p>请先登录</p></body></html>").toString();
        b.append("<ul>");
        for (Map<String, Object> c : Store.find("user_card", "UserId", user.get("UserId"))) {
            b.append("<li>").append(c.get("UserCardTitle")).append(" ").append(c.get("UserCardNumber"))
                    .append(" 有效期至 ").append(c.get("EndDate")).append("</li>");
        }
        return b.append("</ul></body></html>").toString();
    }
}
