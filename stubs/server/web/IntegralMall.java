package server.web;

import server.Req;
import server.Store;

import java.util.Map;

/** Part of the stand-in for the news CMS server (see server.StandInServer): the coin mall's goods pages, {@code /IntegralMall/Goods/<Id>}. */
public class IntegralMall {
    /** the goods page; its "exchange" link {@code SnapUp?GoodsID=} is taken over by the app (WebShiChengBi/WebXuChengBi) */
    public static Object Goods(Req req) {
        Map<String, Object> c = req.rest.isEmpty() ? null : Store.one("integral_commodity", "Id", req.rest.get(0));
        if (c == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + c.get("Title") + "</title></head><body><h1>"
                + c.get("Title") + "</h1><p>" + Store.text(c.get("PresentPrice")) + " 橙币</p><p>" + c.get("Description") + "</p>"
                + "<a href=\"/IntegralMall/SnapUp?GoodsID=" + Store.text(c.get("Id")) + "\">立即兑换</a></body></html>";
    }
}
