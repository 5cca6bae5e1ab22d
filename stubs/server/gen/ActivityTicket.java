package server.gen;

import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=activity_ticket}, e-tickets. */
public class ActivityTicket {
    /**
     * The ticket page ({@code a=create}) of the activity and the member named by {@code activity_id_md5} and
     * {@code user_id_md5} (MD5 of the ids): the member's ticket, made on the first visit while the activity's
     * TicketLimitCount allows.
     */
    public static Object a_create(Req req) {
        Map<String, Object> activity = byMd5("activity", "ActivityId", req.str("activity_id_md5"));
        Map<String, Object> user = byMd5("user", "UserId", req.str("user_id_md5"));
        if (activity == null || user == null || Store.num(activity.get("EnableTicket")) <= 0) return page("电子券", "参数错误，无法生成电子券");
        List<Map<String, Object>> tickets = Store.find("activity_ticket", "ActivityId", activity.get("ActivityId"));
        Map<String, Object> ticket = null;
        for (Map<String, Object> t : tickets) if (Store.eq(t.get("UserId"), user.get("UserId"))) ticket = t;
        if (ticket == null) {
            int limit = Store.num(activity.get("TicketLimitCount"));
            if (limit > 0 && tickets.size() >= limit) return page(Store.text(activity.get("ActivityTitle")), "电子券已发完");
            ticket = Store.insert("activity_ticket", "ActivityTicketId", Store.obj("ActivityId", activity.get("ActivityId"),
                    "UserId", user.get("UserId"), "CreateDate", Store.now()));
            ticket.put("TicketNumber", String.format("%04d%06d", Store.num(activity.get("ActivityId")), Store.num(ticket.get("ActivityTicketId"))));
        }
        return page(Store.text(activity.get("ActivityTitle")), "电子券号：" + ticket.get("TicketNumber") + "<br>" + Store.text(user.get("UserName")));
    }

    private static Map<String, Object> byMd5(String table, String idField, String md5) {
        for (Map<String, Object> r : Store.rows(table)) if (User.md5(Store.text(r.get(idField))).equalsIgnoreCase(md5)) return r;
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }
}
