package server.web;

import server.Req;

/** Part of the stand-in for the news CMS server (see server.StandInServer): the site's pages under {@code /h/}. */
public class h {
    /** {@code /h/invite_code_home.html?device_id&device_type&device_id_md5}: the invite-code form (-> promotion_record/create) */
    public static Object index(Req req) {
        if (req.rest.size() == 3 && req.rest.get(2).endsWith(".html")) return news(req.rest.get(2).replace(".html", ""));
        if (!req.rest.equals(java.util.Collections.singletonList("invite_code_home.html"))) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请码输入</title></head><body>"
                + "<form method=\"post\" action=\"/default.php?mod=promotion_record&amp;f=create\">"
                + hidden(req, "device_id") + hidden(req, "device_id_md5") + hidden(req, "device_type")
                + "<label>邀请码 <input name=\"promoter_id\" type=\"number\"></label> <button type=\"submit\">提交</button>"
                + "</form></body></html>";
    }

    /** {@code /h/<ChannelId>/<yyyyMMdd>/<DocumentNewsId>.html}: the page of a news item */
    private static Object news(String id) {
        java.util.Map<String, Object> n = server.Store.one("document_news", "DocumentNewsId", id);
        if (n == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n.get("DocumentNewsTitle") + "</title></head><body><h1>"
                + n.get("DocumentNewsTitle") + "</h1><p>" + n.get("PublishDate") + " " + n.get("SourceName") + "</p>"
                + server.Store.text(n.get("DocumentNewsContent")) + "</body></html>";
    }

    private static String hidden(Req req, String name) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + req.str(name).replace("&", "&amp;").replace("\"", "&quot;") + "\">";
    }
}
