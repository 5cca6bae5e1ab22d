/*
 * ORMLite table whose only column is the NewsId key, set through the constructor; the no-arg
 * constructor lets ORMLite build instances.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.NewsReadDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsRead", daoClass = NewsReadDao.class)
public class NewsRead {
	@DatabaseField(id = true)
	private String NewsId;

	public NewsRead() {
	}

	public NewsRead(String newsId) {
		NewsId = newsId;
	}
}
