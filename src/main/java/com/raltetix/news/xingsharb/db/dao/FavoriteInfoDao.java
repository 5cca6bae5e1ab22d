/*
 * Saves square items as favorites by copying them into FavoriteInfo rows keyed by String.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.FavoriteInfo;
import com.raltetix.news.xingsharb.data.SquareInfo;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * 收藏信息列表数据库访问对象
 */
public class FavoriteInfoDao extends BaseDaoImpl<FavoriteInfo, String> {
	public FavoriteInfoDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), FavoriteInfo.class);
	}

	public FavoriteInfoDao(ConnectionSource connectionSource,
                          Class<FavoriteInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Copies only idx, title, detail and image. createOrUpdate then updates any row with the same
	 * identifier instead of inserting a second one, so saving the same item twice leaves one
	 * favorite. This method overloads the inherited create rather than overriding it.
	 */
	public void create(SquareInfo info) throws SQLException {
		FavoriteInfo favoriteInfo = new FavoriteInfo();
		favoriteInfo.setIdx(info.getIdx());
		favoriteInfo.setTitle(info.getTitle());
		favoriteInfo.setDetail(info.getDetail());
		favoriteInfo.setImage(info.getImage());
		createOrUpdate(favoriteInfo);
	}
}
