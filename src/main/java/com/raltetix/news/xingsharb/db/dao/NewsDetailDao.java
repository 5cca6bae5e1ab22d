/*
 * ORMLite DAO for NewsContent rows keyed by String. It adds nothing to the base CRUD operations
 * and is built from the helper's connection source or from a given source and class.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.NewsContent;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class NewsDetailDao extends BaseDaoImpl<NewsContent, String> {

	public NewsDetailDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), NewsContent.class);
	}
	
	public NewsDetailDao(ConnectionSource aConnectionSource,
			Class<NewsContent> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

}
