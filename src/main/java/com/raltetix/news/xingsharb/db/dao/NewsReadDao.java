/*
 * ORMLite DAO for NewsRead rows keyed by String, with a shortcut that records a news id as read.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.NewsRead;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class NewsReadDao extends BaseDaoImpl<NewsRead, String> {

	public NewsReadDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), NewsRead.class);
	}

	public NewsReadDao(ConnectionSource aConnectionSource,
			Class<NewsRead> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * Wraps the id in a new NewsRead and inserts it, returning the base create's row count; unlike
	 * the relation DAOs here, it does not check for an existing row first.
	 */
	public int create(String aNewsId) throws SQLException {
		NewsRead newsRead = new NewsRead(aNewsId);
		return super.create(newsRead);
	}

}
