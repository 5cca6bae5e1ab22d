/*
 * Reads and clears the whole HotRecommends table as a single list, with no filtering by type.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.tcparam.HotRecommends;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class HotRecommendsDao extends BaseDaoImpl<HotRecommends, Integer> {
	public HotRecommendsDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), HotRecommends.class);
	}

	public HotRecommendsDao(ConnectionSource connectionSource,
			Class<HotRecommends> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Returns every row in ascending Id order.
	 */
	public List<HotRecommends> getList()
			throws SQLException {
		QueryBuilder<HotRecommends, Integer> builder = queryBuilder();
		builder.orderBy("Id", true);
		return query(builder.prepare());
	}

	/**
	 * The delete builder has no where clause, so every HotRecommends row is removed. The return
	 * value is the number of rows deleted, zero for an empty table.
	 */
	public int deleteList()
			throws SQLException {
		DeleteBuilder<HotRecommends, Integer> deleteBuilder = deleteBuilder();
		return delete(deleteBuilder.prepare());
	}

}
