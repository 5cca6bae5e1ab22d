/*
 * ORMLite entity for saved services, mapped to its table through FavoriteServiceDao.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.FavoriteServiceDao;
import com.j256.ormlite.table.DatabaseTable;

// 收藏的服务：与 News 同样的列，存在自己的表中
@DatabaseTable(tableName = "FavoriteService", daoClass = FavoriteServiceDao.class)
public class FavoriteService extends News {
	private static final long serialVersionUID = 1L;
}
