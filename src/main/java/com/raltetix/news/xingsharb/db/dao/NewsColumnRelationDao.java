/*
 * ORMLite DAO for the links between news items and columns. It is built either from the helper's
 * connection source or from a given source. Creating a link skips a news and column pair that is
 * already stored. Deleting a column removes all of its links inside one transaction and drops any
 * news item that is left with no column link.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.News;
import com.raltetix.news.xingsharb.data.NewsColumnRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class NewsColumnRelationDao extends BaseDaoImpl<NewsColumnRelation, Long> {

	public NewsColumnRelationDao(DatabaseHelper aDatabaseHelper)
			throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), NewsColumnRelation.class);
	}

	public NewsColumnRelationDao(ConnectionSource aConnectionSource,
			Class<NewsColumnRelation> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * Looks up rows with the same NewsId and ColumnId first and inserts only when none exist, so a
	 * duplicate pair returns 0 instead of adding a second link; aData.getNews() must be non-null.
	 */
	@Override
	public int create(NewsColumnRelation aData) throws SQLException {
		final Map<String, Object> aMaps = new HashMap<String, Object>();
		aMaps.put("NewsId", aData.getNews().getId());
		aMaps.put("ColumnId", aData.getColumnId());
		List<NewsColumnRelation> relationships = this
				.queryForFieldValues(aMaps);
		if (relationships.size() == 0)
			return super.create(aData);
		return 0;
	}

	/**
	 * Link removals and orphan checks share one transaction, so a failure part way rolls back
	 * every removal for the column.
	 */
	public void delete(final long aColumnId) throws SQLException {
		TransactionManager.callInTransaction(connectionSource,
				new Callable<Void>() {

					public Void call() throws Exception {
						NewsDao aNewsDao = new NewsDao(connectionSource,
								News.class);

						List<NewsColumnRelation> relations = NewsColumnRelationDao.this
								.queryForEq("ColumnId", aColumnId);
						for (NewsColumnRelation relation : relations) {
							NewsColumnRelationDao.this.delete(relation);
							// Queried after the link is deleted: if news N sits in columns 3 and
							// 7, delete(3) removes N-3, this finds N-7 and keeps N; with no other
							// link N's row is deleted.
							List<NewsColumnRelation> aRelations = NewsColumnRelationDao.this
									.queryForEq("NewsId", relation.getNews()
											.getId());
							if (aRelations.size() == 0) {
								aNewsDao.deleteById(relation.getNews().getId());
							}
						}

						return null;
					}
				});
	}
}
