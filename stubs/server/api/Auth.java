package server.api;

import server.Req;
import server.Store;

import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Auth/...} of the older
 * screens. A login gives the user row (table {@code user}) a new {@code Token}; later requests name the user by it.
 */
public class Auth {
    /** POST Uid (name or mobile), Pwd (MD5 hex) -> {Code, Message, Token, Data:{ID, User_Name, Phone, Sex, User_RealName}} */
    public static Object CheckUserPWD(Req req) {
        String uid = req.str("Uid").trim(), pwd = req.str("Pwd");
        if (uid.isEmpty()) return Store.obj("Code", 1, "Message", "请输入用户名");
        for (Map<String, Object> u : Store.rows("user")) {
            boolean named = uid.equals(Store.text(u.get("UserName"))) || uid.equals(Store.text(u.get("UserMobile")));
            if (named && pwd.equalsIgnoreCase(Store.text(u.get("UserPass")))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                u.put("Token", token);
                return Store.obj("Code", 0, "Message", "登录成功", "Token", token, "Data", Store.obj("ID", u.get("UserId"),
                        "User_Name", u.get("UserName"), "Phone", u.get("UserMobile"), "Sex", Store.num(u.get("Sex")) == 1,
                        "User_RealName", u.get("RealName"), "MobilePhone", u.get("UserMobile"), "User_Email", u.get("UserEmail")));
            }
        }
        return Store.obj("Code", 2, "Message", "用户名或密码错误");
    }
}
