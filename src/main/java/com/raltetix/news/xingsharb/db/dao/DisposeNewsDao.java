/*
 * Gives ORMLite access to DisposeNewsContent rows keyed by String. It adds no queries of its own,
 * so callers use the inherited BaseDaoImpl create, query and delete methods.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.DisposeNewsContent;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**************** 已经处理新闻数据库访问对象 ****************/
public class DisposeNewsDao extends BaseDaoImpl<DisposeNewsContent, String> {
	/**
	 * Takes the connection source from the shared DatabaseHelper instead of receiving it directly.
	 */
	public DisposeNewsDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), DisposeNewsContent.class);
	}

	public DisposeNewsDao(ConnectionSource connectionSource,
                          Class<DisposeNewsContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

}
