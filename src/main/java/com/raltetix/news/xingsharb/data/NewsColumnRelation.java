/*
 * ORMLite link row tying a News record to a column id; the database generates the Id, and only
 * News and ColumnId are exposed.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.NewsColumnRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsColumnRelation", daoClass = NewsColumnRelationDao.class)
public class NewsColumnRelation {
	@DatabaseField(generatedId = true)
	private long Id;
	/**
	 * Stores only the News Id in the NewsId column, so a queried News carries just that id unless
	 * it is refreshed.
	 */
	@DatabaseField(foreign = true, columnName = "NewsId")
	private News News;
	@DatabaseField
	private long ColumnId;

	public News getNews() {
		return News;
	}

	public void setNews(News news) {
		News = news;
	}

	public long getColumnId() {
		return ColumnId;
	}

	public void setColumnId(long columnId) {
		ColumnId = columnId;
	}
}
