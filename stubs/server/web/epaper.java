package server.web;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the e-paper's web pages that the older
 * screens open in {@code fragment.WebviewNewspaper} (links with {@code app=qiancheng}): {@code /epaper/page/<NewspaperPageId>},
 * the page's picture as {@code <img id="paper">} (the app reads its src for sharing) and the page's articles.
 */
public class epaper {
    public static Object page(Req req) {
        Map<String, Object> p = req.rest.size() == 1 ? Store.one("newspaper_page", "NewspaperPageId", req.rest.get(0)) : null;
        if (p == null) return null;
        Map<String, Object> paper = Store.one("newspaper", "NewspaperId", p.get("NewspaperId"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(p.get("NewspaperPageNo")).append(" ").append(p.get("NewspaperPageName")).append("</title></head><body><h1>")
                .append(paper == null ? "" : paper.get("NewspaperTitle")).append(" ").append(paper == null ? "" : paper.get("PublishDate"))
                .append("</h1><img id=\"paper\" src=\"http://").append(req.headers.getFirst("Host")).append(p.get("PicUploadFilePath"))
                .append("\"><ul>");
        for (Map<String, Object> a : Store.find("newspaper_article", "NewspaperPageId", p.get("NewspaperPageId"))) {
            html.append("<li>").append(a.get("NewspaperArticleTitle")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
