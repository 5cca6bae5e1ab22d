/*
 * Reads and clears Classifys rows grouped by their TypeValue column, so the list for one type can
 * be replaced without touching the others.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.tcparam.Classifys;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ClassifysDao extends BaseDaoImpl<Classifys, Integer> {
	public ClassifysDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), Classifys.class);
	}

	public ClassifysDao(ConnectionSource connectionSource,
                       Class<Classifys> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Returns the rows of one TypeValue in ascending Id order; a value with no rows yields an
	 * empty list.
	 */
	public List<Classifys> getList(int TypeValue)
			throws SQLException {
		QueryBuilder<Classifys, Integer> builder = queryBuilder();
		Where<Classifys, Integer> where = builder.where();
		where.eq("TypeValue", TypeValue);
		builder.orderBy("Id", true);
		return query(builder.prepare());
	}

	/**
	 * Deletes only the rows of the given TypeValue and returns how many were removed, zero when
	 * none matched.
	 */
	public int deleteList(int TypeValue)
			throws SQLException {
		DeleteBuilder<Classifys, Integer> deleteBuilder = deleteBuilder();
		Where<Classifys, Integer> where = deleteBuilder.where();
		where.eq("TypeValue", TypeValue);
		return delete(deleteBuilder.prepare());
	}

}
