package server.api;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Auth/...} of the older
 * screens - password login, third-party login and binding (table {@code third_account}: Platform, OpenId, UserId; a
 * third-party login without an account makes a temporary user, IsTemp 1, until a phone is related to it).
 */
public class Auth {
    static int bound(Object userId, String platform) {
        for (Map<String, Object> a : Store.find("third_account", "UserId", userId)) {
            if (platform.equals(a.get("Platform"))) return 1;
        }
        return 0;
    }

    private static Map<String, Object> account(String platform, String openId) {
        for (Map<String, Object> a : Store.find("third_account", "OpenId", openId)) {
            if (platform.equals(a.get("Platform"))) return a;
        }
        return null;
    }

    private static void unbind(Object userId, String platform) {
        for (Map<String, Object> a : Store.find("third_account", "UserId", userId)) {
            if (platform.equals(a.get("Platform"))) Store.delete("third_account", "Id", a.get("Id"));
        }
    }

    /** POST Uid (mobile or name), Pwd (MD5) -> {Code, Message, Token, Data:{ID, User_Name, Phone, Sex, User_RealName}} */
    public static Object CheckUserPWD(Req req) {
        Map<String, Object> u = User.byAccount(req.str("Uid"));
        if (u == null || !req.str("Pwd").equalsIgnoreCase(Store.text(u.get("UserPass")))) {
            return User.answer(1, "用户名或密码错误");
        }
        Map<String, Object> out = User.answer(0, "登录成功");
        out.put("Token", User.login(u));
        out.put("Data", Store.obj("ID", u.get("UserId"), "User_Name", Store.text(u.get("UserName")),
                "Phone", Store.text(u.get("UserMobile")), "Sex", User.sex(u), "User_RealName", Store.text(u.get("RealName"))));
        return out;
    }

    /** GET Platform, AccessToken, OpenId -> the session of the account bound to it (a new temporary one if none) */
    public static Object CheckAccessToken(Req req) {
        String platform = req.str("Platform"), openId = req.str("OpenId");
        if (platform.isEmpty() || openId.isEmpty() || req.str("AccessToken").isEmpty()) return User.answer(1, "授权信息无效");
        Map<String, Object> a = account(platform, openId);
        Map<String, Object> u = a == null ? null : Store.one("user", "UserId", a.get("UserId"));
        if (u == null) {
            u = Store.insert("user", "UserId", Store.obj("UserName", platform + "_" + openId, "UserMobile", "",
                    "UserEmail", "", "UserPass", "", "NickName", "", "RealName", "", "AvatarUploadFilePath", "",
                    "State", 0, "UserScore", 0, "Sex", false, "IsTemp", 1, "CreateDate", Store.now()));
            Store.insert("third_account", "Id", Store.obj("Platform", platform, "OpenId", openId, "UserId", u.get("UserId")));
        }
        String token = User.login(u);
        Object id = u.get("UserId");
        Map<String, Object> out = User.answer(0, "登录成功");
        out.put("Token", token);
        out.put("Data", Store.obj("ID", id, "User_Name", Store.text(u.get("UserName")), "Phone", Store.text(u.get("UserMobile")),
                "Sex", User.sex(u), "NewsPaperGroupIdx", 2986, "ImageUrl", Store.text(u.get("AvatarUploadFilePath")),
                "User_RealName", Store.text(u.get("RealName")), "InviteCode", Store.text(u.get("InviteCode")),
                "Token", token, "IsTemp", Store.num(u.get("IsTemp")), "IsBindQQ", bound(id, "qq"),
                "IsBindWeChat", bound(id, "wechat"), "IsBindWeiBo", bound(id, "weibo")));
        return out;
    }

    /** GET Token, IsBind (1 bind / 0 unbind), Platform, AccessToken, OpenId */
    public static Object BindThirdApp(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        if (!"1".equals(req.str("IsBind"))) {
            unbind(u.get("UserId"), req.str("Platform"));
            return User.answer(0, "解除绑定成功");
        }
        return bind(u, req.str("Platform"), req.str("OpenId"), req.str("AccessToken"));
    }

    static Map<String, Object> bind(Map<String, Object> u, String platform, String openId, String accessToken) {
        if (openId.isEmpty() || accessToken.isEmpty()) return User.answer(1, "授权信息无效");
        Map<String, Object> a = account(platform, openId);
        if (a != null && !Store.eq(a.get("UserId"), u.get("UserId"))) return User.answer(2, "该账号已绑定其他用户");
        if (a == null) {
            unbind(u.get("UserId"), platform);
            Store.insert("third_account", "Id", Store.obj("Platform", platform, "OpenId", openId, "UserId", u.get("UserId")));
        }
        return User.answer(0, "绑定成功");
    }

    /** GET Token, Phone, Pwd (MD5) -> the session's (third-party) account joined to the registered phone's user */
    public static Object RelatePhoneNumber(Req req) {
        Map<String, Object> u = User.user(req);
        if (u == null) return User.noUser(req);
        Map<String, Object> phoneUser = Store.one("user", "UserMobile", req.str("Phone"));
        if (phoneUser == null || req.str("Phone").isEmpty()) return User.answer(1, "该手机号未注册");
        if (!req.str("Pwd").equalsIgnoreCase(Store.text(phoneUser.get("UserPass")))) return User.answer(2, "密码错误");
        Object from = u.get("UserId"), to = phoneUser.get("UserId");
        if (!Store.eq(from, to)) {
            for (Map<String, Object> a : Store.find("third_account", "UserId", from)) {
                unbind(to, Store.text(a.get("Platform")));
                a.put("UserId", to);
            }
            for (Map<String, Object> t : Store.find("api_token", "UserId", from)) t.put("UserId", to);
            if (Store.num(u.get("IsTemp")) == 1) Store.delete("user", "UserId", from);
        }
        return User.answer(0, "关联成功");
    }
}
