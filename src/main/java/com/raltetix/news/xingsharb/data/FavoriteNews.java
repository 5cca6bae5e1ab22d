/*
 * ORMLite entity for the FavoriteNews table, one row per saved news item with its category ID,
 * title, description, image, URL and several int flags.
 */
package com.raltetix.news.xingsharb.data;

import com.raltetix.news.xingsharb.db.dao.FavoriteNewsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FavoriteNews", daoClass = FavoriteNewsDao.class)
public class FavoriteNews {
	/**
	 * The caller supplies this primary key; the database does not generate it, and saving an
	 * existing Id targets that row.
	 */
	@DatabaseField(id = true)
	private long Id;
	/**
	 * A plain long column, not an ORMLite foreign reference to ClassifyInfo, so loading a row does
	 * not fetch the category.
	 */
	@DatabaseField
	private long ClassifyId;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Description;
	@DatabaseField
	private String ImgSrc;
	@DatabaseField
	private String Url;
	@DatabaseField
	private int Type;
	/**
	 * The read, top-story and favourite-type states are ints rather than booleans, so any integer
	 * is stored as given.
	 */
	@DatabaseField
	private int IsReaded;
	@DatabaseField
	private int IsTopStories;
	@DatabaseField
	private int FavoriteType;

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public long getClassifyId() {
		return ClassifyId;
	}

	public void setClassifyId(long classifyId) {
		ClassifyId = classifyId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImgSrc() {
		return ImgSrc;
	}

	public void setImgSrc(String imgSrc) {
		ImgSrc = imgSrc;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getIsReaded() {
		return IsReaded;
	}

	public void setIsReaded(int isReaded) {
		IsReaded = isReaded;
	}

	public int getIsTopStories() {
		return IsTopStories;
	}

	public void setIsTopStories(int isTopStories) {
		IsTopStories = isTopStories;
	}

	public int getFavoriteType() {
		return FavoriteType;
	}

	public void setFavoriteType(int favoriteType) {
		FavoriteType = favoriteType;
	}
}
