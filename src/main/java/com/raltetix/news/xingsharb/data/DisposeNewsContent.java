/*
 * ORMLite entity that stores whatever columns BaseNewsContent declares in the DisposeNews table,
 * through DisposeNewsDao; it adds no fields of its own.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.DisposeNewsDao;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DisposeNews", daoClass = DisposeNewsDao.class)
public class DisposeNewsContent extends BaseNewsContent {
	private static final long serialVersionUID = 1L;
}
