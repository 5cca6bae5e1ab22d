/*
 * ORMLite entity for the FavoriteInfo table, with an ID, title, detail and image for each
 * favourite.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.FavoriteInfoDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FavoriteInfo", daoClass = FavoriteInfoDao.class)
public class FavoriteInfo {
	/**
	 * The caller supplies this primary key, so two favourites with the same Idx map to one row.
	 */
	@DatabaseField(id = true)
	private int Idx;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Detail;
	@DatabaseField
	private String Image;

	public int getIdx() {
		return Idx;
	}

	public void setIdx(int idx) {
		Idx = idx;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}
}
