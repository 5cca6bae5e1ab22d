package server.api;

import server.Req;
import server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /api/ServiceLinkApi/...} of
 * the older screens, the service links (table {@code service_link}) grouped by their types ({@code service_type}).
 */
public class ServiceLinkApi {
    /** GET Nid, TypeValue -> {Data:[{ServiceArticleType, ServiceLink:[link]}]} */
    public static Object GetServiceLinkTypeList(Req req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> t : Store.sort(Store.find("service_type", "Nid", req.str("Nid")), "IndexValue", true)) {
            if (!Store.eq(t.get("TypeValue"), req.str("TypeValue")) || Store.num(t.get("IsShow")) != 1) continue;
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map<String, Object> l : Store.sort(Store.find("service_link", "TypeId", t.get("Id")), "SortIndex", true)) {
                Map<String, Object> o = new java.util.LinkedHashMap<>(l);
                o.put("SerTypeName", t.get("SerTypeName"));
                o.put("TypeValue", t.get("TypeValue"));
                links.add(o);
            }
            data.add(Store.obj("ServiceArticleType", t, "ServiceLink", links));
        }
        return Store.obj("Data", data);
    }
}
