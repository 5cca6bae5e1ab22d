package server.gen;

import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=channel}, the site's channel pages. */
public class Channel {
    /**
     * {@code a=list&channel_id}: the page of a channel (the business and service tabs): its news, newest first, linked
     * to their pages under /h/, and the buttons that call the app's bridge (scan, location, share).
     */
    public static Object a_list(Req req) {
        Map<String, Object> channel = Store.one("channel", "ChannelId", req.str("channel_id"));
        if (channel == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(channel.get("ChannelName")).append("</title><script>function post(f,d){verifyJsBridge.postNotification(f,d)}"
                        + "function callbackScanResult(r){document.getElementById('out').textContent=r}"
                        + "function callbackLocationCoordinate(lat,lng){document.getElementById('out').textContent=lat+','+lng}</script>"
                        + "</head><body><h1>").append(channel.get("ChannelName")).append("</h1><ul>");
        for (Map<String, Object> n : Store.sort(Store.find("document_news", "ChannelId", channel.get("ChannelId")), "PublishDate", true)) {
            String day = Store.text(n.get("PublishDate")).replaceAll("[^0-9]", "");
            b.append("<li><a href=\"/h/").append(n.get("ChannelId")).append('/').append(day.length() >= 8 ? day.substring(0, 8) : day)
                    .append('/').append(n.get("DocumentNewsId")).append(".html\">").append(n.get("DocumentNewsTitle")).append("</a></li>");
        }
        return b.append("</ul><button onclick=\"post('openScan','')\">扫一扫</button>")
                .append("<button onclick=\"post('getLocationCoordinate',JSON.stringify({mapType:'amp'}))\">定位</button>")
                .append("<button onclick=\"post('JSShare',JSON.stringify({title:document.title,share_url:location.href}))\">分享</button>")
                .append("<p id=\"out\"></p></body></html>").toString();
    }
}
