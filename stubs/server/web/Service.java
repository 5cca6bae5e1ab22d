package server.web;

import server.Req;
import server.Store;

import java.util.Map;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code /Service/Page/<id>}, a service link's page. */
public class Service {
    public static Object Page(Req req) {
        Map<String, Object> l = req.rest.isEmpty() ? null : Store.one("service_link", "Id", req.rest.get(0));
        if (l == null) return null;
        String name = Store.text(l.get("Detail")).replace("&", "&amp;").replace("<", "&lt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                + "</h1><p>" + (req.has("Token") ? "已登录" : "未登录") + "</p></body></html>";
    }
}
