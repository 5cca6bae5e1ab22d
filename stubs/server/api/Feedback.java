package server.api;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Feedback} of the older
 * screens - a reader's feedback kept in table {@code feedback} (with the user of the session, if any).
 */
public class Feedback {
    /** POST Uid, Token, MobilePhone, Detail, NewspaperGroupIdx -> {Code, Message} */
    public static Object index(Req req) {
        if (req.str("Detail").trim().isEmpty()) return User.answer(1, "请输入反馈内容");
        Map<String, Object> u = User.user(req);
        Store.insert("feedback", "Id", Store.obj("UserId", u == null ? 0 : u.get("UserId"), "MobilePhone", req.str("MobilePhone"),
                "Detail", req.str("Detail"), "NewspaperGroupIdx", req.str("NewspaperGroupIdx"), "CreateDate", Store.now()));
        return User.answer(0, "提交成功，感谢您的反馈");
    }
}
