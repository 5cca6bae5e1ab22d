package server.gen;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Req;
import server.Store;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=user}, the members. SMS codes
 * are not sent (no SMS here): each issued code is kept in the table {@code user_sms_code} (UserMobile, SmsCode,
 * OperateType 0 register / 1 find password), where a test can read it.
 */
public class User {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** UserAccount (name, e-mail or mobile), UserPass (MD5) -> {@code {result_code, user}} + session cookie: 1, -1 no match, -2 missing */
    public static Object login(Req req) {
        if (!req.has("UserAccount") || !req.has("UserPass")) return Store.obj("result_code", -2);
        Map<String, Object> user = Store.login(req);
        return user == null ? Store.obj("result_code", -1) : signedIn(req, user);
    }

    /** mobile, operate_type (0 register, 1 find password) -> 1 code issued, -1 bad parameter / unknown mobile, -6 format, -4 mobile already registered */
    public static Object send_sms_code(Req req) {
        String mobile = req.str("mobile").trim();
        int type = req.num("operate_type", -1);
        if (mobile.isEmpty() || (type != 0 && type != 1)) return Store.obj("result_code", -1);
        if (!mobile.matches("1\\d{10}")) return Store.obj("result_code", -6);
        boolean known = Store.one("user", "UserMobile", mobile) != null;
        if (type == 0 && known) return Store.obj("result_code", -4);
        if (type == 1 && !known) return Store.obj("result_code", -1);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.insert("user_sms_code", "UserSmsCodeId", Store.obj("UserMobile", mobile, "SmsCode", code, "OperateType", type, "CreateDate", Store.now()));
        return Store.obj("result_code", 1);
    }

    /** UserMobile, UserPass (plain), UserSmsCheckCode -> {@code {result_code, user}}: 1, -3 mobile taken, -4 missing, -6 format, -7 wrong code */
    public static Object register_with_user_mobile_and_sms_code(Req req) {
        String mobile = req.str("UserMobile").trim(), pass = req.str("UserPass");
        if (mobile.isEmpty() || pass.isEmpty() || !req.has("UserSmsCheckCode")) return Store.obj("result_code", -4);
        if (!mobile.matches("1\\d{10}")) return Store.obj("result_code", -6);
        if (Store.one("user", "UserMobile", mobile) != null) return Store.obj("result_code", -3);
        if (!useCode(mobile, 0, req.str("UserSmsCheckCode"))) return Store.obj("result_code", -7);
        Map<String, Object> user = Store.insert("user", "UserId", Store.obj("UserName", "", "UserMobile", mobile, "UserEmail", "",
                "UserPass", md5(pass), "NickName", "", "RealName", "", "AvatarUploadFilePath", "", "State", 0, "UserScore", 0,
                "CreateDate", Store.now()));
        return signedIn(req, user);
    }

    /** UserMobile, NewUserPass, UserSmsCheckCode -> {@code {result_code, modify_user_pass:{UserPass}}}: 1, -1 unknown mobile, -2 missing, -7 wrong code */
    public static Object modify_user_pass_with_sms_code_aliyun(Req req) {
        String mobile = req.str("UserMobile").trim(), pass = req.str("NewUserPass");
        if (mobile.isEmpty() || pass.isEmpty() || !req.has("UserSmsCheckCode")) return Store.obj("result_code", -2);
        Map<String, Object> user = Store.one("user", "UserMobile", mobile);
        if (user == null) return Store.obj("result_code", -1);
        if (!useCode(mobile, 1, req.str("UserSmsCheckCode"))) return Store.obj("result_code", -7);
        user.put("UserPass", md5(pass));
        return Store.obj("result_code", 1, "modify_user_pass", Store.obj("UserPass", user.get("UserPass")));
    }

    /** the signed-in member (UserAccount/UserPass) closes the account: 1 removed, -1 no such member */
    public static Object cancellation(Req req) {
        Map<String, Object> user = Store.login(req);
        if (user == null) return Store.obj("result_code", -1);
        Store.delete("user", "UserId", user.get("UserId"));
        return Store.obj("result_code", 1);
    }

    /** the member of the posted UserAccount/UserPass, else of the session cookie set at login (web pages), else null */
    public static Map<String, Object> of(Req req) {
        if (req.has("UserAccount")) return Store.login(req);
        String session = req.cookies.getOrDefault("user_session", "");
        return session.isEmpty() ? null : Store.one("user", "UserSession", session);
    }

    /** no member: -10 when UserAccount or UserPass is missing, -11 when they do not match a user */
    static Object refused(Req req) {
        return Store.obj("result_code", req.has("UserAccount") && req.has("UserPass") ? -11 : -10);
    }

    private static Object signedIn(Req req, Map<String, Object> user) {
        user.put("UserSession", UUID.randomUUID().toString().replace("-", ""));
        req.setCookie("user_session", Store.text(user.get("UserSession")));
        return Store.obj("result_code", 1, "user", user);
    }

    /** true when the code is the last one issued to the mobile for the purpose; it is used up then */
    private static boolean useCode(String mobile, int type, String code) {
        List<Map<String, Object>> codes = Store.find("user_sms_code", "UserMobile", mobile);
        codes.removeIf(r -> !Store.eq(r.get("OperateType"), type));
        if (codes.isEmpty()) return false;
        Map<String, Object> last = Store.sort(codes, "UserSmsCodeId", true).get(0);
        if (!Store.eq(last.get("SmsCode"), code.trim())) return false;
        Store.delete("user_sms_code", "UserSmsCodeId", last.get("UserSmsCodeId"));
        return true;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
