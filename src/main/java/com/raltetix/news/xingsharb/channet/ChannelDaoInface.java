/*
 * Declares a cache store for channel items: add one item, delete, update, view or list entries by
 * a condition string with its arguments, and clear the feed table.
 */
package com.raltetix.news.xingsharb.channet;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**
 * 类型描述：数据访问存储DAO接口
 */
public interface ChannelDaoInface {
	boolean addCache(ChannelItem item);

	boolean deleteCache(String string, String[] args);
	
	void clearFeedTable();
	
	boolean updateCache(ContentValues values,String string, String[] args);
	
	Map<String, String> viewCache(String string, String[] args);

	List<Map<String, String>> listCache(String string, String[] args);
}
