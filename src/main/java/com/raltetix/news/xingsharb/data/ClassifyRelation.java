/*
 * ORMLite entity that links a category to a service with a type number, stored in the
 * ClassifyRelation table.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.ClassifyRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ClassifyRelation", daoClass = ClassifyRelationDao.class)
public class ClassifyRelation {
	/**
	 * The database assigns this key, so new rows need no Id.
	 */
	@DatabaseField(generatedId = true)
	private long Id;
	/**
	 * Only the referenced category's ID is saved, in the ClassifyId column; without foreign
	 * auto-refresh, a loaded row holds a ClassifyInfo with only its Id set.
	 */
	@DatabaseField(foreign = true, columnName = "ClassifyId")
	private ClassifyInfo ClassifyInfo;
	@DatabaseField
	private long ClassifyType;
	@DatabaseField
	private long ServiceId;

	/**
	 * No-argument constructor that ORMLite uses to build instances when reading rows.
	 */
	public ClassifyRelation() {
	}

	public ClassifyRelation(ClassifyInfo classifyInfo, long classifyType, long serviceId) {
		ClassifyInfo = classifyInfo;
		ClassifyType = classifyType;
		ServiceId = serviceId;
	}

	public ClassifyInfo getClassifyInfo() {
		return ClassifyInfo;
	}

	public void setClassifyInfo(ClassifyInfo classifyInfo) {
		ClassifyInfo = classifyInfo;
	}

	public long getClassifyType() {
		return ClassifyType;
	}

	public void setClassifyType(long classifyType) {
		ClassifyType = classifyType;
	}

	public long getServiceId() {
		return ServiceId;
	}

	public void setServiceId(long serviceId) {
		ServiceId = serviceId;
	}
}
