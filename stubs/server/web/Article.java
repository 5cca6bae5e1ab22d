package server.web;

import server.Req;
import server.Store;

import java.util.Map;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): the article pages the older
 * screens open in their WebViews ({@code /Article/ArticleRead/{id}}).
 */
public class Article {
    public static Object ArticleRead(Req req) {
        Map<String, Object> a = req.rest.isEmpty() ? null : Store.one("article", "Id", req.rest.get(0));
        if (a == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + Store.text(a.get("Title")) + "</title></head><body><h1>"
                + Store.text(a.get("Title")) + "</h1><p>" + Store.text(a.get("PostDateTime")) + "</p>" + Store.text(a.get("Content"))
                + "</body></html>";
    }
}
