package server.web;

import server.Req;
import server.Store;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the shop's pages that the older screens
 * show in a WebView ({@code /Merchant/MerchantIntroduce?Id}, {@code /Merchant/GoodsDetail?GoodsID}), with the links
 * those screens catch: CallTelephone?Tele_Number, Map?GPS_X&GPS_Y&Name&address, MoreComments?Id&Type,
 * GoodsDetail?Url&Title&Image&Description&isCollect&GoodsID, SnapUp?GoodsID.
 */
public class Merchant {
    public static Object MerchantIntroduce(Req req) {
        Map<String, Object> m = Store.one("merchant", "Idx", req.str("Id"));
        if (m == null) return null;
        StringBuilder b = head(m.get("Name")).append("<p>").append(esc(m.get("Address"))).append("</p>")
                .append(link("/Merchant/CallTelephone?Tele_Number=" + Store.text(m.get("Tel")), "拨打电话"))
                .append(link("/Merchant/Map?GPS_X=" + Store.text(m.get("GPS_X")) + "&GPS_Y=" + Store.text(m.get("GPS_Y"))
                        + "&Name=" + enc(m.get("Name")) + "&address=" + enc(m.get("Address")), "查看地图"))
                .append(link("/Merchant/MoreComments?Id=" + Store.text(m.get("Idx")) + "&Type=2", "更多评论"));
        for (Map<String, Object> p : Store.find("sales_promotion", "MerchantsIdx", m.get("Idx"))) {
            b.append(link("/Merchant/GoodsDetail?Url=" + server.api.Article.url(req, p.get("Url")) + "&Title=" + enc(p.get("Title"))
                    + "&Image=" + enc(server.api.Article.url(req, p.get("Image"))) + "&Description=" + enc(p.get("Title"))
                    + "&isCollect=0&GoodsID=" + Store.text(p.get("Idx")), esc(p.get("Title"))));
        }
        return b.append("</body></html>").toString();
    }

    public static Object GoodsDetail(Req req) {
        Map<String, Object> p = Store.one("sales_promotion", "Idx", req.str("GoodsID"));
        if (p == null) return null;
        Map<String, Object> m = Store.one("merchant", "Idx", p.get("MerchantsIdx"));
        StringBuilder b = head(p.get("Title")).append("<p>￥").append(Store.text(p.get("PresentPrice"))).append(" <del>￥")
                .append(Store.text(p.get("OriginalPrice"))).append("</del> 已售").append(Store.text(p.get("SoldCount"))).append("</p>")
                .append(link("/Merchant/SnapUp?GoodsID=" + Store.text(p.get("Idx")), "立即抢购"));
        if (m != null) b.append(link("/Merchant/CallTelephone?Tele_Number=" + Store.text(m.get("Tel")), esc(m.get("Name"))));
        return b.append("</body></html>").toString();
    }

    private static StringBuilder head(Object title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(title)).append("</h1>");
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + href.replace("&", "&amp;") + "\">" + text + "</a></p>";
    }

    private static String enc(Object v) {
        return URLEncoder.encode(Store.text(v), StandardCharsets.UTF_8);
    }

    private static String esc(Object v) {
        return Store.text(v).replace("&", "&amp;").replace("<", "&lt;");
    }
}
