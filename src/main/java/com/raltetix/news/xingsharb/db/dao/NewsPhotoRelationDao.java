/*
 * ORMLite DAO for the links between news items and photos. create inserts a link only when that
 * photo and news pair is not stored yet. delete(String) runs in one transaction: it removes the
 * DisposeNewsContent row with the news id, then each photo link of that news. A photo is deleted
 * once no link to it remains.
 */
package com.raltetix.news.xingsharb.db.dao;

import com.raltetix.news.xingsharb.data.DisposeNewsContent;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.data.NewsPhotoRelation;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class NewsPhotoRelationDao extends BaseDaoImpl<NewsPhotoRelation, Long> {

	public NewsPhotoRelationDao(DatabaseHelper aDatabaseHelper)
			throws SQLException {
		super(aDatabaseHelper.getConnectionSource(), NewsPhotoRelation.class);
	}

	public NewsPhotoRelationDao(ConnectionSource aConnectionSource,
			Class<NewsPhotoRelation> aDataClass) throws SQLException {
		super(aConnectionSource, aDataClass);
	}

	/**
	 * Returns 0 without inserting when a row with the same PhotoEntityID and NewsId exists,
	 * otherwise the base insert's row count; aData.getPhoto() must be non-null.
	 */
	@Override
	public int create(NewsPhotoRelation aData) throws SQLException {
		final Map<String, Object> aMaps = new HashMap<String, Object>();
		aMaps.put("PhotoEntityID", aData.getPhoto().getId());
		aMaps.put("NewsId", aData.getNewsId());
		List<NewsPhotoRelation> relationships = this.queryForFieldValues(aMaps);
		if (relationships.size() == 0)
			return super.create(aData);
		return 0;
	}

	public void delete(final String aNewsId) throws SQLException {
		TransactionManager.callInTransaction(connectionSource,
				new Callable<Void>() {

					public Void call() throws Exception {
						
						DisposeNewsDao disposeNewsDao = new DisposeNewsDao(connectionSource,DisposeNewsContent.class);
						NewsPhotoDao aNewsPhotoDao = new NewsPhotoDao(connectionSource,NewsPhoto.class);
						// The DisposeNewsContent row is looked up by the news id itself, so it is
						// removed only when its id equals that news id.
						disposeNewsDao.deleteById(aNewsId);
						
						List<NewsPhotoRelation> relations = NewsPhotoRelationDao.this.queryForEq("NewsId", aNewsId);
						for(NewsPhotoRelation relation : relations){
							NewsPhotoRelationDao.this.delete(relation);
							// Checked after the link is removed: a photo still linked to another
							// news item is kept, otherwise its NewsPhoto row is deleted using the
							// id's string form, since NewsPhoto is keyed by String.
							List<NewsPhotoRelation> aRelations = NewsPhotoRelationDao.this.queryForEq("PhotoEntityID",
									relation.getPhoto().getId());
							if(aRelations.size()==0){
								aNewsPhotoDao.deleteById(String.valueOf(relation.getPhoto().getId()));
							}
						}

						return null;
					}
				});
	}
}
