/*
 * Reads and deletes cached article rows in the Article table through ORMLite, keyed by String.
 * Every query filters on a classify column plus the isTopStories flag, which is compared with 1 or
 * 0 rather than a boolean, so that column must hold an integer. The two list queries page with
 * offset and limit over SortIndex ascending. The count and existence checks reuse the same filters
 * with setCountOf.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * 新闻列表数据库访问对象
 * </p>
 */
public class ArticleDao extends BaseDaoImpl<Article, String> {
	public ArticleDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(),Article.class);
	}

	public ArticleDao(ConnectionSource connectionSource, Class<Article> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Counts the rows that match classify, id and top flag together; any count above zero means
	 * the article is already stored for that classify and list.
	 */
	public boolean isExistsId(long _Id,long _classifyId,boolean _isTop) throws SQLException {
		QueryBuilder<Article,String> queryBuilder = queryBuilder();
		Where<Article,String> where = queryBuilder.where();
		queryBuilder.setCountOf(true);
		where.eq("ClassifyId", _classifyId);
		where.and();
		where.eq("Id", _Id);
		where.and();
		where.eq("isTopStories", _isTop?1:0);
		return countOf(queryBuilder.prepare())> 0;
	}

	public long queryCount(long _classifyId, boolean _isTop) throws SQLException {
		QueryBuilder<Article, String> queryBuilder = queryBuilder();
		Where<Article, String> where = queryBuilder.where();
		queryBuilder.setCountOf(true);
		where.eq("ClassifyId", _classifyId);
		where.and();
		where.eq("isTopStories", _isTop ? 1 : 0);
		return countOf(queryBuilder.prepare());
	}

	public List<Article> queryList(long _classifyId, boolean _isTop, long _pageIndex, long _pageSize) throws SQLException {
		QueryBuilder<Article, String> queryBuilder = queryBuilder();
		Where<Article, String> where = queryBuilder.where();
		where.eq("ClassifyId", _classifyId);
		where.and();
		where.eq("isTopStories", _isTop?1:0);
		// The offset is page index times page size, so page indexes start at zero: index 2 with
		// size 20 skips 40 rows and returns rows 41 to 60.
		queryBuilder.offset(_pageIndex*_pageSize);
		queryBuilder.limit(_pageSize);
		queryBuilder.orderBy("SortIndex", true);
		return query(queryBuilder.prepare());
	}

	/**
	 * Same paging as queryList, but it filters on ClassifyType instead of one ClassifyId, so a
	 * page can mix articles from several classifies of that type.
	 */
	public List<Article> queryClassifyList(int classifyType,boolean _isTop,long _pageIndex, long _pageSize) throws SQLException {
		QueryBuilder<Article,String> queryBuilder = queryBuilder();
		Where<Article,String> where = queryBuilder.where();
		where.eq("ClassifyType", classifyType);
		where.and();
		where.eq("isTopStories", _isTop?1:0);
		queryBuilder.offset(_pageIndex*_pageSize);
		queryBuilder.limit(_pageSize);
		queryBuilder.orderBy("SortIndex", true);
		return query(queryBuilder.prepare());
	}

	/**
	 * Removes every article of the classify, top and non-top alike, and returns the number of
	 * deleted rows, zero when nothing matched.
	 */
	public int deleteList(long _classifyId) throws SQLException
	{
		DeleteBuilder<Article,String> deleteBuilder = deleteBuilder();
		Where<Article,String> where = deleteBuilder.where();
		where.eq("ClassifyId", _classifyId);
		return delete(deleteBuilder.prepare());
	}

	public int deleteClassifyList(int classifyType) throws SQLException
	{
		DeleteBuilder<Article,String> deleteBuilder = deleteBuilder();
		Where<Article,String> where = deleteBuilder.where();
		where.eq("ClassifyType", classifyType);
		return delete(deleteBuilder.prepare());
	}

}
