/*
 * ORMLite DAO for the links from a parent news item to related news items. create inserts a link
 * only when the pair of NewsId and ParentNewsId is new. delete(long) removes every link under a
 * parent in one transaction and leaves the news rows themselves in place.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.NewsRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class NewsRelationDao extends BaseDaoImpl<NewsRelation, String> {

	public NewsRelationDao(DatabaseHelper aDatabaseHelper) throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), NewsRelation.class);
	}

	public NewsRelationDao(ConnectionSource aConnectionSource,
			Class<NewsRelation> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * A duplicate pair returns 0 and nothing is written; aData.getNews() must be non-null.
	 */
	@Override
	public int create(NewsRelation aData) throws SQLException {
		final Map<String, Object> aMaps = new HashMap<String, Object>();
		aMaps.put("NewsId", aData.getNews().getId());
		aMaps.put("ParentNewsId", aData.getParentNewsId());
		List<NewsRelation> relationships = this.queryForFieldValues(aMaps);
		if (relationships.size() == 0)
			return super.create(aData);	
		return 0;
	}

	public void delete(final long aParentNewsId) throws SQLException {
		TransactionManager.callInTransaction(connectionSource,
				new Callable<Void>() {

					public Void call() throws Exception {

						// Rows are deleted one at a time inside the transaction, so a failure part
						// way rolls back the links already removed for this parent.
						List<NewsRelation> aRelations = NewsRelationDao.this
								.queryForEq("ParentNewsId", aParentNewsId);
						for (NewsRelation relation : aRelations) {
							NewsRelationDao.this.delete(relation);
						}
						return null;
					}
				});
	}

}
