package server.api;

import server.Req;
import server.Store;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/User/...} of the older
 * screens - account of a session, SMS codes, register, passwords, profile, avatar, invite codes. Users are the shared
 * table {@code user}; sessions {@code api_token}; issued SMS codes {@code phone_code} (the "SMS" a test reads).
 */
public class User {
    private static final SecureRandom RANDOM = new SecureRandom();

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

    /** the user of the request's session Token, or null */
    static Map<String, Object> user(Req req) {
        return byToken(token(req));
    }

    /** a new session token of the user */
    public static String login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Store.insert("api_token", "Id", Store.obj("Token", token, "UserId", user.get("UserId"), "CreateDate", Store.now()));
        return token;
    }

    /** the user by mobile number or account name */
    static Map<String, Object> byAccount(String uid) {
        if (uid.isEmpty()) return null;
        Map<String, Object> u = Store.one("user", "UserMobile", uid);
        return u != null ? u : Store.one("user", "UserName", uid);
    }

    static boolean sex(Map<String, Object> u) {
        return Boolean.TRUE.equals(u.get("Sex"));
    }

    /** GET Token -> {Code, Message, Token, Data} */
    public static Object GetUserinfoByToken(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        Object id = u.get("UserId");
        String invite = Store.text(u.get("InviteCode"));
        List<Map<String, Object>> share = Store.rows("invite_share");
        Map<String, Object> s = share.isEmpty() ? Store.obj() : share.get(0);
        int temp = Store.num(u.get("IsTemp"));
        Map<String, Object> data = Store.obj("ID", id, "User_Name", Store.text(u.get("UserName")),
                "User_RealName", Store.text(u.get("RealName")), "User_Addr", Store.text(u.get("Address")),
                "NewsPaperGroupIdx", 2986, "MobilePhone", Store.text(u.get("UserMobile")),
                "User_Email", Store.text(u.get("UserEmail")), "Sex", sex(u), "User_Password", Store.text(u.get("UserPass")),
                "Integral", Store.num(u.get("UserScore")), "Image", Store.text(u.get("AvatarUploadFilePath")),
                "InviteCode", invite, "Status", Store.num(u.get("State")) == 0, "User_State", Store.num(u.get("State")),
                "ShareUrl", Store.text(s.get("ShareUrl")) + invite, "ShareTitle", Store.text(s.get("ShareTitle")),
                "ShareDescription", Store.text(s.get("ShareDescription")), "IsBindPhone", temp == 0 ? 1 : 0,
                "IsBindWeiBo", Auth.bound(id, "weibo"), "IsBindWeChat", Auth.bound(id, "wechat"),
                "IsBindQQ", Auth.bound(id, "qq"), "IsTemp", temp,
                "Expand", Store.obj("CommentCount", Store.find("article_comment", "UserIdx", id).size() + Store.find("merchant_comment", "UserId", id).size(),
                        "OrderCount", Store.find("shop_order", "UserId", id).size(),
                        "CollectCount", Store.find("collection", "UserIdx", id).size(), "IntegralCount", Store.num(u.get("UserScore"))));
        Map<String, Object> out = answer(0, "");
        out.put("Token", token(req));
        out.put("Data", data);
        return out;
    }

    private static void sendCode(String phone, String type) {
        Store.insert("phone_code", "Id", Store.obj("Phone", phone, "Type", type,
                "Code", String.format("%06d", RANDOM.nextInt(1000000)), "CreateDate", Store.now()));
    }

    /** true (and the code is used up) when it is the last code sent to the phone for the purpose */
    private static boolean useCode(String phone, String type, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : Store.find("phone_code", "Phone", phone)) if (type.equals(c.get("Type"))) last = c;
        if (last == null || code.isEmpty() || !code.equals(last.get("Code"))) return false;
        Store.delete("phone_code", "Id", last.get("Id"));
        return true;
    }

    /** GET Phone -> sends a register code to a phone not yet registered */
    public static Object GetRegisterPhoneCode(Req req) {
        String phone = req.str("Phone");
        if (!phone.matches("1\\d{10}")) return answer(1, "手机号码格式不正确");
        if (byAccount(phone) != null) return answer(2, "该手机号已注册");
        sendCode(phone, "register");
        return answer(0, "验证码已发送，请注意查收");
    }

    /** POST Phone, Password (MD5), Code (checked when the newspaper group sends register codes) -> a new user and its session */
    public static Object Register(Req req) {
        String phone = req.str("Phone"), pwd = req.str("Password");
        if (!phone.matches("1\\d{10}") || pwd.isEmpty()) return answer(1, "请输入手机号和密码");
        if (byAccount(phone) != null) return answer(2, "该手机号已注册");
        Map<String, Object> group = Store.one("newspaper_group", "Id", req.str("NewsPaperGroupIdx"));
        boolean sms = group == null || Store.num(group.get("IsSendRegistSMS")) != 0;
        if (sms && !useCode(phone, "register", req.str("Code"))) return answer(3, "验证码错误");
        Map<String, Object> u = Store.insert("user", "UserId", Store.obj("UserName", phone, "UserMobile", phone,
                "UserEmail", "", "UserPass", pwd.toLowerCase(), "NickName", "", "RealName", "", "AvatarUploadFilePath", "",
                "State", 0, "UserScore", 0, "Sex", false, "CreateDate", Store.now()));
        u.put("InviteCode", "XS" + u.get("UserId"));
        Map<String, Object> out = answer(0, "注册成功");
        out.put("Token", login(u));
        return out;
    }

    /** GET Phone -> sends a code for setting a new password */
    public static Object ForgetPassword(Req req) {
        String phone = req.str("Phone");
        if (phone.isEmpty() || Store.one("user", "UserMobile", phone) == null) return answer(1, "该手机号未注册");
        sendCode(phone, "password");
        return answer(0, "验证码已发送，请注意查收");
    }

    /** POST ?Phone=, CheckCode, NewPwd (MD5) -> the password set when the code is right */
    public static Object ChangePassword(Req req) {
        Map<String, Object> u = req.has("Phone") ? Store.one("user", "UserMobile", req.str("Phone")) : null;
        if (u == null) return answer(1, "该手机号未注册");
        if (req.str("NewPwd").isEmpty()) return answer(2, "请输入新密码");
        if (!useCode(req.str("Phone"), "password", req.str("CheckCode"))) return answer(3, "验证码错误");
        u.put("UserPass", req.str("NewPwd").toLowerCase());
        return answer(0, "密码修改成功");
    }

    /** POST ?Token=, OldPwd, NewPwd (MD5) */
    public static Object UpdatePassword(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        if (!req.str("OldPwd").equalsIgnoreCase(Store.text(u.get("UserPass")))) return answer(1, "原密码错误");
        if (req.str("NewPwd").isEmpty()) return answer(2, "请输入新密码");
        u.put("UserPass", req.str("NewPwd").toLowerCase());
        return answer(0, "密码修改成功");
    }

    /** POST ?Token= or ?token=, the fields sent of User_RealName, Sex (1/0), User_Addr, Phone */
    public static Object Update(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        String phone = req.str("Phone");
        Map<String, Object> other = phone.isEmpty() ? null : Store.one("user", "UserMobile", phone);
        if (other != null && other != u) return answer(1, "该手机号已被使用");
        if (req.has("Sex")) u.put("Sex", "1".equals(req.str("Sex")));
        if (req.has("User_RealName")) u.put("RealName", req.str("User_RealName"));
        if (req.has("User_Addr")) u.put("Address", req.str("User_Addr"));
        if (!phone.isEmpty()) u.put("UserMobile", phone);
        return answer(0, "修改成功");
    }

    /** POST multipart ?Token=, file ZipFile -> the user's new avatar */
    public static Object UploadUserAvatar(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        File file = req.files.get("ZipFile");
        if (file == null || file.length() == 0) return answer(1, "请选择头像图片");
        // Only a path is recorded here, and the uploaded picture itself is never written to that
        // path. The real server keeps the uploaded avatar, so this path leads to no image in this
        // stub.
        u.put("AvatarUploadFilePath", "/upload/avatar/" + u.get("UserId") + "_" + System.currentTimeMillis() + ".jpg");
        return answer(0, "头像上传成功");
    }

    /** GET Token, InviteCode -> the inviter (another user's invite code) recorded once */
    public static Object ApplyInviteCode(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        String code = req.str("InviteCode");
        Map<String, Object> inviter = code.isEmpty() ? null : Store.one("user", "InviteCode", code);
        if (inviter == null) return answer(1, "邀请码不存在");
        if (inviter == u) return answer(2, "不能填写自己的邀请码");
        if (u.get("InvitedBy") != null) return answer(3, "您已填写过邀请码");
        u.put("InvitedBy", inviter.get("UserId"));
        return answer(0, "邀请码填写成功");
    }

    /** POST /api/User/Address/create?Token=, Name, PhoneNum, ZipCode, Address, IsDefault -> a delivery address of the user */
    public static Object Address(Req req) {
        if (!req.rest.equals(List.of("create"))) return null;
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        String name = req.str("Name").trim(), phone = req.str("PhoneNum").trim(), address = req.str("Address").trim();
        if (name.isEmpty() || address.isEmpty()) return answer(1, "请填写收货人和收货地址");
        if (!phone.matches("1\\d{10}")) return answer(2, "手机号码格式不正确");
        if (!req.str("ZipCode").trim().matches("\\d{6}")) return answer(3, "邮政编码格式不正确");
        boolean def = "true".equals(req.str("IsDefault"));
        if (def) for (Map<String, Object> a : Store.find("user_address", "UserId", u.get("UserId"))) a.put("IsDefault", false);
        Store.insert("user_address", "Id", Store.obj("UserId", u.get("UserId"), "Name", name, "PhoneNum", phone,
                "ZipCode", req.str("ZipCode").trim(), "Address", address, "IsDefault", def, "CreateTime", Store.now()));
        return answer(0, "收货地址添加成功");
    }

    /** GET Token, IsOnlyDefault, Page, PageSize -> the user's delivery addresses, the default one first */
    public static Object QueryAddress(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return noUser(req);
        boolean onlyDefault = "true".equals(req.str("IsOnlyDefault"));
        List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> a : Store.sort(Store.find("user_address", "UserId", u.get("UserId")), "Id", true)) {
            boolean def = Boolean.TRUE.equals(a.get("IsDefault"));
            if (def || !onlyDefault) rows.add(def ? 0 : rows.size(), Store.obj("ID", a.get("Id"), "Name", a.get("Name"),
                    "PhoneNum", a.get("PhoneNum"), "ZipCode", a.get("ZipCode"), "Address", a.get("Address"), "IsDefault", def));
        }
        Map<String, Object> out = answer(0, "");
        out.put("Data", Store.obj("RecordsetCount", rows.size(), "AllPage", CommentApi.pages(rows, req), "Data", CommentApi.page(rows, req)));
        return out;
    }

    /** GET /me (the user's comments) or /other (others' replies to them): Token, Page, PageSize */
    public static Object QueryCommentWithMe(Req req) {
        return CommentApi.withMe(req);
    }

    // coins (橙币) and their mall: server.api.Integral
    public static Object QueryIntegralCommodity(Req req) { return Integral.commodities(req); }
    public static Object GetIntegralCommodityDetail(Req req) { return Integral.commodity(req); }
    public static Object GenerateIntegralOrders(Req req) { return Integral.exchange(req); }
    public static Object GetOrderDetail(Req req) { return Integral.order(req); }
    public static Object QueryMyIntegralOrders(Req req) { return Integral.orders(req); }
}
