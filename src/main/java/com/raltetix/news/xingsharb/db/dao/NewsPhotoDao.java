/*
 * Loads the photos attached to a news item through the photo relation table. A subquery selects
 * the PhotoEntityID values of the relation rows for the news id. NewsPhoto rows whose
 * PhotoEntityID is in that set are returned in ascending OrderNo.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.data.NewsPhotoRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NewsPhotoDao extends BaseDaoImpl<NewsPhoto, String> {

	public NewsPhotoDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), NewsPhoto.class);
	}

	public NewsPhotoDao(ConnectionSource aConnectionSource,
			Class<NewsPhoto> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * A news id with no relation rows yields an empty list, and because the filter is an IN, each
	 * photo row appears at most once.
	 */
	public List<NewsPhoto> getNewsPhoto(String aNewsId) throws SQLException {
		NewsPhotoRelationDao relationDao = new NewsPhotoRelationDao(
				connectionSource, NewsPhotoRelation.class);
		QueryBuilder<NewsPhotoRelation, Long> relationQb = relationDao
				.queryBuilder();
		relationQb.selectColumns("PhotoEntityID");
		Where<NewsPhotoRelation, Long> relationWhere = relationQb.where();
		relationWhere.eq("NewsId", aNewsId);

		QueryBuilder<NewsPhoto, String> photoQb = queryBuilder();
		photoQb.where().in("PhotoEntityID", relationQb);
		photoQb.orderBy("OrderNo", true);

		return this.query(photoQb.prepare());
	}

}
