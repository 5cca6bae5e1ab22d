package server.gen;

import java.util.ArrayList;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=newspaper_article_pic}. */
public class NewspaperArticlePic {
    /**
     * the pictures of {@code newspaper_article_id}, paged, for a reader who bought it (the article's right check), else
     * none -> {@code {result_code, newspaper_article_pic:{newspaper_article_pic_list}}}
     */
    public static Object list(Req req) {
        return Store.obj("result_code", 1, "newspaper_article_pic", Store.obj("newspaper_article_pic_list",
                Store.page(Store.sort(NewspaperArticle.bought(req)
                        ? Store.find("newspaper_article_pic", "NewspaperArticleId", req.str("newspaper_article_id")) : new ArrayList<>(), "Sort", false), req)));
    }
}
