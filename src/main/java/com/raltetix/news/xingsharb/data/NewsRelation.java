/*
 * ORMLite link row pairing a News record with a parent news id string; the database generates the
 * Id.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.NewsRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsRelation", daoClass = NewsRelationDao.class)
public class NewsRelation {
	@DatabaseField(generatedId = true)
	private long Id;
	/**
	 * Persists only the News Id under NewsId, so the News of a loaded relation has its other
	 * fields empty until it is refreshed.
	 */
	@DatabaseField(foreign = true, columnName = "NewsId")
	private News News;
	@DatabaseField
	private String ParentNewsId;

	/**
	 * Required by ORMLite to instantiate rows.
	 */
	public NewsRelation() {
	}

	public NewsRelation(News news, String parentNewsId) {
		News = news;
		ParentNewsId = parentNewsId;
	}

	public News getNews() {
		return News;
	}

	public void setNews(News news) {
		News = news;
	}

	public String getParentNewsId() {
		return ParentNewsId;
	}

	public void setParentNewsId(String parentNewsId) {
		ParentNewsId = parentNewsId;
	}
}
