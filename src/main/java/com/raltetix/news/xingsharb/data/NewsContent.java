/*
 * Maps the NewsContent XStream element and the NewsDetail table, adding a photo list to the fields
 * inherited from BaseNewsContent.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.NewsDetailDao;
import com.j256.ormlite.table.DatabaseTable;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.util.List;

@XStreamAlias("NewsContent")
@DatabaseTable(tableName = "NewsDetail", daoClass = NewsDetailDao.class)
public class NewsContent extends BaseNewsContent {
	private List<NewsPhoto> ListMobilePhoto;

	private static final long serialVersionUID = 1L;

	public List<NewsPhoto> getListMobilePhoto() {
		return ListMobilePhoto;
	}

	public void setListMobilePhoto(List<NewsPhoto> listMobilePhoto) {
		ListMobilePhoto = listMobilePhoto;
	}
}
