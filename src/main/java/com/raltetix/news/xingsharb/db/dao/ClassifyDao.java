/*
 * Queries classify entries and uses the ClassifyRelation table to decide which classify Ids belong
 * to a classify type and, optionally, to a service. Each relation query builds a fresh
 * ClassifyRelationDao on the same connection source. It then either counts the matching relation
 * rows or feeds their ClassifyId column into an IN subquery on the Classify table.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * 分类数据库访问对象
 * </p>
 */
public class ClassifyDao extends BaseDaoImpl<ClassifyInfo, String> {
	public ClassifyDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(),ClassifyInfo.class);
	}

	public ClassifyDao(ConnectionSource connectionSource, Class<ClassifyInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public long queryMaxSortIndex() throws SQLException {
		// Returns one more than the largest SortIndex, which gives the next position for an entry
		// appended at the end.
		return this.queryRawValue("select max(SortIndex) + 1 from Classify");
	}

	public long queryClassifyCount(long classifyType, long _serviceId) throws SQLException {
		ClassifyRelationDao dao = new ClassifyRelationDao(connectionSource,ClassifyRelation.class);
		QueryBuilder<ClassifyRelation,Long> classifyRelationQB = dao.queryBuilder();
		classifyRelationQB.setCountOf(true);
		Where<ClassifyRelation,Long> whereRelation = classifyRelationQB.where();
		whereRelation.eq("ClassifyType", classifyType);
		// -1 means no service filter
		if(_serviceId != -1){
			whereRelation.and();
			whereRelation.eq("ServiceId", _serviceId);
		}
		return dao.countOf(classifyRelationQB.prepare());
	}

	public List<ClassifyInfo> queryClassifyList(long classifyType, long _serviceId) throws SQLException {
		ClassifyRelationDao dao = new ClassifyRelationDao(connectionSource,ClassifyRelation.class);
		QueryBuilder<ClassifyRelation,Long> classifyRelationQB = dao.queryBuilder();
		// Only the ClassifyId column is selected, so this builder can serve as the subquery of the
		// IN clause below.
		classifyRelationQB.selectColumns("ClassifyId");
		Where<ClassifyRelation,Long> whereRelation = classifyRelationQB.where();
		whereRelation.eq("ClassifyType", classifyType);
		if(_serviceId != -1){
			whereRelation.and();
			whereRelation.eq("ServiceId", _serviceId);
		}
		QueryBuilder<ClassifyInfo,String> queryBuilder = queryBuilder();
		queryBuilder.where().in("Id", classifyRelationQB);
		// Descending order lists the highest SortIndex first, the reverse of the ascending order
		// used for articles.
		queryBuilder.orderBy("SortIndex", false);
		return query(queryBuilder.prepare());
	}
}
