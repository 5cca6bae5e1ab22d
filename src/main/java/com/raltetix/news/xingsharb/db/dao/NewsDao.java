/*
 * Reads the news items of a column in pages. A subquery on the relation table selects the column's
 * NewsId values. News rows are then filtered by Id IN that subquery and by a NewsShowType value,
 * and sorted by OrderNo descending. Show type 2 is paged, while show type 1 is capped at five
 * rows.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.News;
import com.raltetix.news.xingsharb.data.NewsColumnRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NewsDao extends BaseDaoImpl<News, String> {

	public NewsDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), News.class);
	}

	public NewsDao(ConnectionSource aConnectionSource, Class<News> aDataClass)
			throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * currentIndex is zero-based: with pageSize 20 and currentIndex 2 the offset is 40, so rows 41
	 * to 60 are returned, and a page past the end yields an empty list.
	 */
	public List<News> getCommonNewsByColumn(long aColumnId, long currentIndex,
			long pageSize) throws SQLException {
		NewsColumnRelationDao relationDao = new NewsColumnRelationDao(
				connectionSource, NewsColumnRelation.class);
		QueryBuilder<NewsColumnRelation, Long> relationQb = relationDao
				.queryBuilder();
		relationQb.selectColumns("NewsId");
		Where<NewsColumnRelation, Long> relationWhere = relationQb.where();
		relationWhere.eq("ColumnId", aColumnId);
		QueryBuilder<News, String> newsQb = queryBuilder();
		Where<News, String> newsWhere = newsQb.where();
		newsWhere.in("Id", relationQb).and().eq("NewsShowType", 2);
		newsQb.orderBy("OrderNo",false); //order desc
		long offset = currentIndex * pageSize;
		newsQb.offset(offset);
		newsQb.limit(pageSize);
		return this.query(newsQb.prepare());
	}
	
	/**
	 * Runs the same query as getCommonNewsByColumn, but when mint is not 1 the offset is shifted
	 * back by type.
	 */
	public List<News> getCommonNewsByColumn1(long aColumnId, long currentIndex,
			int type,long pageSize,long mint) throws SQLException {
		
		NewsColumnRelationDao relationDao = new NewsColumnRelationDao(
				connectionSource, NewsColumnRelation.class);
		QueryBuilder<NewsColumnRelation, Long> relationQb = relationDao
				.queryBuilder();
		relationQb.selectColumns("NewsId");
		Where<NewsColumnRelation, Long> relationWhere = relationQb.where();
		relationWhere.eq("ColumnId", aColumnId);
		QueryBuilder<News, String> newsQb = queryBuilder();
		Where<News, String> newsWhere = newsQb.where();
		newsWhere.in("Id", relationQb).and().eq("NewsShowType", 2);
		newsQb.orderBy("OrderNo",false); //order desc
		long offset = currentIndex * pageSize;
		if (mint==1) {
			newsQb.offset(offset);
		}else {
			// With currentIndex 2, pageSize 20 and type 5 the offset is abs(40 - 5) = 35; with
			// offset 0 and type 5, abs gives 5 rather than -5.
			newsQb.offset(Math.abs(offset-type));
		}
		newsQb.limit(pageSize);
		return this.query(newsQb.prepare());
	}	

	/**
	 * Returns at most five show type 1 items for the column, highest OrderNo first, with no
	 * paging.
	 */
	public List<News> getFocusNewsByColumn(long aColumnId) throws SQLException {
		NewsColumnRelationDao relationDao = new NewsColumnRelationDao(
				connectionSource, NewsColumnRelation.class);
		QueryBuilder<NewsColumnRelation, Long> relationQb = relationDao
				.queryBuilder();
		relationQb.selectColumns("NewsId");
		Where<NewsColumnRelation, Long> relationWhere = relationQb.where();
		relationWhere.eq("ColumnId", aColumnId);
		QueryBuilder<News, String> newsQb = queryBuilder();
		Where<News, String> newsWhere = newsQb.where();
		newsWhere.in("Id", relationQb).and().eq("NewsShowType", 1);
		newsQb.orderBy("OrderNo",false); //order desc
		newsQb.offset(0L);
		newsQb.limit(5L);
		return this.query(newsQb.prepare());
	}

}
