/*
 * ORMLite entity for the Classify table, one row per category with its name, URL, add flag, sort
 * index and position, accessed through ClassifyDao.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Classify", daoClass = ClassifyDao.class)
public class ClassifyInfo {
	/**
	 * The primary key is supplied by the caller, not generated by the database, so saving an
	 * existing Id targets that row.
	 */
	@DatabaseField(id = true)
	private long Id;
	@DatabaseField
	private String Name;
	@DatabaseField
	private String Url;
	@DatabaseField
	private String ColumnIsAdd;
	@DatabaseField
	private int SortIndex;
	@DatabaseField
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getColumnIsAdd() {
		return ColumnIsAdd;
	}

	public void setColumnIsAdd(String columnIsAdd) {
		ColumnIsAdd = columnIsAdd;
	}

	public int getSortIndex() {
		return SortIndex;
	}

	public void setSortIndex(int sortIndex) {
		SortIndex = sortIndex;
	}
}
