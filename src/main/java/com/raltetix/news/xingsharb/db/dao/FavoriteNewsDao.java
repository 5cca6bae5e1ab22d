/*
 * Keeps favorited articles as FavoriteNews rows that are looked up by the article Id. Adding a
 * favorite copies an Article and tags it with a favorite type chosen from the calling module.
 * delete and isExists both work on the Id column, so a favorite can be checked and removed by
 * article Id alone.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.FavoriteNews;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**************** 新闻收藏数据库访问对象 ****************/
public class FavoriteNewsDao extends BaseDaoImpl<FavoriteNews, String> {
    public FavoriteNewsDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), FavoriteNews.class);
    }

    public FavoriteNewsDao(ConnectionSource connectionSource,
                           Class<FavoriteNews> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Copies the article fields, including its read and top-story flags. createOrUpdate replaces a
     * row that has the same identifier, so favoriting the same article again refreshes the row
     * rather than adding another.
     */
    public void create(Article _article,int _ModuleId) throws SQLException {
        FavoriteNews favoriteNews = new FavoriteNews();
        favoriteNews.setClassifyId(_article.getClassifyId());
        favoriteNews.setDescription(_article.getDescription());
        favoriteNews.setId(_article.getId());
        favoriteNews.setImgSrc(_article.getImgSrc());
        favoriteNews.setIsReaded(_article.getIsReaded());
        favoriteNews.setIsTopStories(_article.getIsTopStories());
        favoriteNews.setTitle(_article.getTitle());
        favoriteNews.setType(_article.getType());
        favoriteNews.setUrl(_article.getUrl());
        // The favorite type is 7 when _ModuleId equals the R.id.service_module resource id, and 4
        // for every other module.
        if(_ModuleId == R.id.service_module)
            favoriteNews.setFavoriteType(7);
        else
            favoriteNews.setFavoriteType(4);
        createOrUpdate(favoriteNews);
    }

    /**
     * Deletes by the Id column and returns the number of rows removed. The call below goes to the
     * inherited delete that takes a PreparedDelete, not back into this overload.
     */
    public int delete(long _Id) throws SQLException {
        DeleteBuilder<FavoriteNews, String> deleteBuilder = deleteBuilder();
        Where<FavoriteNews, String> where = deleteBuilder.where();
        where.eq("Id", _Id);
        return delete(deleteBuilder.prepare());
    }

    /**
     * Counts the rows with this Id; any count above zero means the article is already a favorite.
     */
    public boolean isExists(long _id) throws SQLException {
        QueryBuilder<FavoriteNews, String> queryBuilder = queryBuilder();
        Where<FavoriteNews, String> where = queryBuilder.where();
        queryBuilder.setCountOf(true);
        where.eq("Id", _id);
        return countOf(queryBuilder.prepare()) > 0;
    }
}
