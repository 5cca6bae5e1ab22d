/*
 * ORMLite DAO for Subjects rows keyed by Integer. It offers a full read in ascending Id order and
 * a delete of every row in the table.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.tcparam.Subjects;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SubjectsDao extends BaseDaoImpl<Subjects, Integer> {

	public SubjectsDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), Subjects.class);
	}
	
	public SubjectsDao(ConnectionSource aConnectionSource, Class<Subjects> aDataClass)
			throws SQLException {
		super(aConnectionSource, aDataClass);
	}
	
	
	/**
	 * Returns all rows with no filter or limit.
	 */
	public List<Subjects> getList() throws SQLException{
		
		QueryBuilder<Subjects, Integer> builder = this.queryBuilder();
		builder.orderBy("Id", true);
		
		return this.query(builder.prepare());
	}

	/**
	 * The delete builder has no where clause, so the prepared statement removes every Subjects row
	 * and returns the count removed.
	 */
	public  int deleteList() throws SQLException {
		DeleteBuilder<Subjects, Integer> deleteBuilder = deleteBuilder();
		return this.delete(deleteBuilder.prepare());

	}
}
