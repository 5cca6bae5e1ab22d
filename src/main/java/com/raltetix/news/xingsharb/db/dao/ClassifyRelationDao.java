/*
 * Stores the links between classify entries, classify types and services, and keeps them unique on
 * those three columns. Removing a type also removes the classify rows it points to, through a
 * ClassifyDao built on the same connection source.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyRelationDao extends BaseDaoImpl<ClassifyRelation, Long> {

	public ClassifyRelationDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(),ClassifyRelation.class);
	}

	public ClassifyRelationDao(ConnectionSource connectionSource, Class<ClassifyRelation> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	// Inserts only when no identical relation exists yet
	@Override
	public int create(ClassifyRelation data) throws SQLException {
		// The duplicate check matches on classify Id, type and service together, and a return of 0
		// tells the caller that nothing was inserted. data.getClassifyInfo() must not be null.
		Map<String,Object> map = new HashMap<>();
		map.put("ClassifyId", data.getClassifyInfo().getId());
		map.put("ClassifyType", data.getClassifyType());
		map.put("ServiceId", data.getServiceId());
		if(queryForFieldValues(map).size() == 0)
			return super.create(data);
		return 0;
	}

	// Deletes all relations of the type together with their classify entries
	public void delete(long classifyType) throws SQLException{
		ClassifyDao classifyDao = new ClassifyDao(connectionSource,ClassifyInfo.class);
		List<ClassifyRelation> list = queryForEq("ClassifyType", classifyType);
		for (ClassifyRelation classifyRelation : list) {
			delete(classifyRelation);
			// The existence check handles two relations that share one classify: the first deletes
			// it, and the second finds no row and skips the delete.
			if(classifyDao.queryForEq("Id", classifyRelation.getClassifyInfo().getId()).size()>0){
				classifyDao.delete(classifyRelation.getClassifyInfo());
			}
		}
	}
}
