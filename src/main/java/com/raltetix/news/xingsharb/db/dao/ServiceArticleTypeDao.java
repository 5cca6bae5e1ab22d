/*
 * ORMLite DAO for ServiceArticleType rows grouped by a TypeValue column. One method reads every
 * row of a group in ascending Id order, and the other removes the whole group with a single delete
 * statement.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.result.ServiceArticleType;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ServiceArticleTypeDao extends BaseDaoImpl<ServiceArticleType, Long> {

	public ServiceArticleTypeDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), ServiceArticleType.class);
	}
	
	public ServiceArticleTypeDao(ConnectionSource aConnectionSource,
			Class<ServiceArticleType> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * Returns an empty list when no row has the given TypeValue.
	 */
	public List<ServiceArticleType> queryList(int TypeValue) throws SQLException {

		QueryBuilder<ServiceArticleType, Long> builder = this.queryBuilder();
		Where<ServiceArticleType, Long> where = builder.where();
		where.eq("TypeValue", TypeValue);
		builder.orderBy("Id", true);
		return this.query(builder.prepare());
	}
	
	
	
	/**
	 * Returns the number of rows deleted, 0 when the group is empty, and leaves the rows of other
	 * TypeValue groups untouched.
	 */
	public  int deleteList(int TypeValue) throws SQLException {
		DeleteBuilder<ServiceArticleType, Long> deleteBuilder = deleteBuilder();
		Where<ServiceArticleType, Long> where = deleteBuilder.where();
		where.eq("TypeValue", TypeValue);
		return this.delete(deleteBuilder.prepare());

	}
}
