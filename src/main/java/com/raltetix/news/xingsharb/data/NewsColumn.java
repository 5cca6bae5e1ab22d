/*
 * ORMLite row for the NewsColumn table with a caller-set primary key; because it has no accessors,
 * its fields are reached only through reflection.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.NewsColumnDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsColumn", daoClass = NewsColumnDao.class)
public class NewsColumn {
	@DatabaseField(id = true)
	private long Id;
	@DatabaseField
	private long ParentID;
	@DatabaseField
	private boolean IsNavi;
	@DatabaseField
	private int OrderNo;
}
