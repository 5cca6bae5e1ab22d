/*
 * ORMLite DAO for ServiceLink rows selected by both a service type name in the SerTypeName column
 * and a TypeValue. Reading returns the matching rows in ascending IndexId order. Deleting removes
 * the same set of rows in one statement.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.result.ServiceLink;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ServiceLinkDao extends BaseDaoImpl<ServiceLink, Long> {

	public ServiceLinkDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), ServiceLink.class);
	}
	public ServiceLinkDao(ConnectionSource aConnectionSource, Class<ServiceLink> aDataClass)
			throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	
	/**
	 * The two conditions are joined with AND, so a row must match both the name and the TypeValue
	 * to be returned.
	 */
	public List<ServiceLink> queryServiceLinkList(String ServiceTypeName,int TypeValue) throws SQLException {

		QueryBuilder<ServiceLink, Long> builder = this.queryBuilder();
		Where<ServiceLink, Long> where = builder.where();
		where.eq("SerTypeName", ServiceTypeName);
		where.and();
		where.eq("TypeValue", TypeValue);
		builder.orderBy("IndexId", true);
		return this.query(builder.prepare());
	}
	
	/**
	 * Returns how many rows were removed; the where clause matches exactly the rows
	 * queryServiceLinkList returns for the same arguments.
	 */
	public  int deleteList(String ServiceTypeName,int TypeValue) throws SQLException {
		DeleteBuilder<ServiceLink, Long> deleteBuilder = deleteBuilder();
		Where<ServiceLink, Long> where = deleteBuilder.where();
		where.eq("SerTypeName", ServiceTypeName);
		where.and();
		where.eq("TypeValue", TypeValue);
		return this.delete(deleteBuilder.prepare());

	}
}
