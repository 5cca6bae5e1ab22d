/*
 * Reads and clears FindHotData rows grouped by their DataType column, so the cached list for each
 * data type can be replaced on its own.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.result.FindHotData;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class FindHotDataDao extends BaseDaoImpl<FindHotData, Integer> {
	public FindHotDataDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), FindHotData.class);
	}

	public FindHotDataDao(ConnectionSource connectionSource,
						  Class<FindHotData> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Returns the rows of one DataType in ascending Id order, or an empty list when none are
	 * stored.
	 */
	public List<FindHotData> getList(int DataType)
			throws SQLException {
		QueryBuilder<FindHotData, Integer> builder = queryBuilder();
		Where<FindHotData, Integer> where = builder.where();
		where.eq("DataType", DataType);
		builder.orderBy("Id", true);
		return query(builder.prepare());
	}

	/**
	 * Removes only the rows of the given DataType and returns the number deleted, zero when none
	 * matched.
	 */
	public int deleteList(int DataType)
			throws SQLException {
		DeleteBuilder<FindHotData, Integer> deleteBuilder = deleteBuilder();
		Where<FindHotData, Integer> where = deleteBuilder.where();
		where.eq("DataType", DataType);
		return delete(deleteBuilder.prepare());
	}

}
