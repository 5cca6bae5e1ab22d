package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/ServiceLinkApi/...} of
 * the older screens, the service links (table {@code service_link}; IsUrl false: the link opens its columns, table
 * {@code classify} TypeId 7, Pidx = link) grouped by their types ({@code service_type}; TypeValue 7 services, 10
 * government windows).
 */
public class ServiceLinkApi {
    /** GET Nid, TypeValue -> {Data:[{ServiceArticleType, ServiceLink:[link]}]} */
    public static Object GetServiceLinkTypeList(Req req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> t : Store.sort(Store.find("service_type", "Nid", req.str("Nid")), "IndexValue", true)) {
            if (!Store.eq(t.get("TypeValue"), req.str("TypeValue")) || Store.num(t.get("IsShow")) != 1) continue;
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map<String, Object> l : links(t)) {
                Map<String, Object> o = new java.util.LinkedHashMap<>(l);
                o.put("Url", Article.url(req, l.get("Url")));
                o.put("SerTypeName", t.get("SerTypeName"));
                o.put("TypeValue", t.get("TypeValue"));
                links.add(o);
            }
            data.add(Store.obj("ServiceArticleType", t, "ServiceLink", links));
        }
        return Store.obj("Data", data);
    }

    /** GET -> {Article: the top articles of the services' columns, ServiceLink:[Service]} */
    public static Object GetService(Req req) {
        List<Map<String, Object>> services = new ArrayList<>(), top = new ArrayList<>();
        for (Map<String, Object> t : Store.sort(Store.find("service_type", "TypeValue", 7), "IndexValue", true)) {
            for (Map<String, Object> l : links(t)) {
                services.add(Store.obj("Id", l.get("Id"), "Detail", l.get("Detail"), "ImageFile", l.get("ImageFile"),
                        "Url", Article.url(req, l.get("Url")), "IsUrl", String.valueOf(l.get("IsUrl"))));
            }
        }
        for (Map<String, Object> a : Store.sort(Store.find("article", "IsTop", 1), "PostDateTime", true)) {
            Map<String, Object> c = Store.one("classify", "Id", a.get("ClassifyId"));
            if (c != null && Store.num(c.get("TypeId")) == 7) top.add(Article.out(req, a));
        }
        return Store.obj("Article", top, "ServiceLink", services);
    }

    static List<Map<String, Object>> links(Map<String, Object> type) {
        return Store.sort(Store.find("service_link", "TypeId", type.get("Id")), "SortIndex", true);
    }
}
