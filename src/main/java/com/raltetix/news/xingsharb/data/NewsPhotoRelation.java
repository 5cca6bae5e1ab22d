/*
 * ORMLite link row joining a NewsPhoto to a news id string, with an Id the database generates.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.NewsPhotoRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsPhotoRelation", daoClass = NewsPhotoRelationDao.class)
public class NewsPhotoRelation {
	@DatabaseField(generatedId = true)
	private long Id;
	/**
	 * Holds only the photo's Id in the PhotoEntityID column, so the other NewsPhoto fields stay
	 * unset after a query unless it is refreshed.
	 */
	@DatabaseField(foreign = true, columnName = "PhotoEntityID")
	private NewsPhoto Photo;
	@DatabaseField
	private String NewsId;

	/**
	 * No-arg constructor that ORMLite needs to create instances when reading rows.
	 */
	public NewsPhotoRelation() {
	}

	public NewsPhotoRelation(NewsPhoto photo, String newsId) {
		Photo = photo;
		NewsId = newsId;
	}

	public NewsPhoto getPhoto() {
		return Photo;
	}

	public void setPhoto(NewsPhoto photo) {
		Photo = photo;
	}

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}
}
