/*
 * Saves News items as service favorites by copying them into FavoriteService rows keyed by String.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.FavoriteService;
import com.raltetix.news.xingsharb.data.News;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * 服务收藏信息列表数据库访问对象
 */
public class FavoriteServiceDao extends BaseDaoImpl<FavoriteService, String> {
	public FavoriteServiceDao(DatabaseHelper helper) throws SQLException {
		super(helper.getConnectionSource(), FavoriteService.class);
	}

	public FavoriteServiceDao(ConnectionSource connectionSource,
			Class<FavoriteService> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Copies the image URLs, description, content URL, Id, read flag, issue and update times, show
	 * type, news type, order number and title. createOrUpdate replaces an existing row with the
	 * same identifier, so favoriting the item again refreshes the stored copy rather than
	 * duplicating it.
	 */
	public void create(News news) throws SQLException {
		FavoriteService info = new FavoriteService();
		info.setDefaultImageUrl(news.getDefaultImageUrl());
		info.setDescription(news.getDescription());
		info.setFocusImageUrl(news.getFocusImageUrl());
		info.setHtmlContentUrl(news.getHtmlContentUrl());
		info.setId(news.getId());
		info.setIsReaded(news.getIsReaded());
		info.setIssueDateTime(news.getIssueDateTime());
		info.setLastUpdateTime(news.getLastUpdateTime());
		info.setNewsShowType(news.getNewsShowType());
		info.setNewsType(news.getNewsType());
		info.setOrderNo(news.getOrderNo());
		info.setTitle(news.getTitle());
		info.setTitleImageUrl(news.getTitleImageUrl());
		createOrUpdate(info);
	}
}
