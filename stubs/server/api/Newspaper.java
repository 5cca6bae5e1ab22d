package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/Newspaper/...} of the
 * older screens: a newspaper group's settings (table {@code newspaper_group}) and its app versions ({@code app_version}).
 */
public class Newspaper {
    /** GET Id -> {Code, Data:{IsLoginFirst, IsOpenWechatLogin, IsSendRegistSMS, ThemeColor}} */
    public static Object GetNewspaperGroup(Req req) {
        Map<String, Object> g = Store.one("newspaper_group", "Id", req.str("Id"));
        if (g == null) return Store.obj("Code", 1, "Message", "报业集团不存在", "Data", null);
        return Store.obj("Code", 0, "Message", "", "Data", g);
    }

    /** /Get/{id}: the version list, as JSON when JSON=TRUE is asked on a GET, else as the XML Result (POST) */
    public static Object Get(Req req) {
        if (req.rest.isEmpty()) return null;
        List<Map<String, Object>> vers = new ArrayList<>();
        for (Map<String, Object> v : Store.sort(Store.find("app_version", "Nid", req.rest.get(0)), "TypeId", false)) {
            Map<String, Object> o = Store.obj("TypeId", v.get("TypeId"), "Ver", v.get("Ver"), "Info", v.get("Info"), "Url", Article.url(req, v.get("Url")));
            vers.add(o);
        }
        if (req.method.equals("GET") && req.str("JSON").equalsIgnoreCase("TRUE")) return Store.obj("VerList", vers);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Result><Info><State>0</State><Description></Description></Info><VerList>");
        for (Map<String, Object> v : vers) {
            x.append("<Ver>");
            for (String k : new String[]{"TypeId", "Ver", "Info", "Url"}) x.append('<').append(k).append('>').append(xml(v.get(k))).append("</").append(k).append('>');
            x.append("</Ver>");
        }
        return x.append("</VerList></Result>").toString();
    }

    private static String xml(Object v) {
        return Store.text(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
