/*
 * Maps one row to an ORMLite table named HotRecommends, with HotRecommendsDao as its DAO class.
 * The same class also serves as the list element type in GetServiceResult. Each annotated field
 * becomes a column, and the getters and setters only move values in and out.
 */
package com.raltetix.news.xingsharb.tcparam;

import com.raltetix.news.xingsharb.db.dao.HotRecommendsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 商家首页热门推荐
@DatabaseTable(tableName = "HotRecommends", daoClass = HotRecommendsDao.class)
public class HotRecommends {
	/**
	 * generatedId lets the database assign Id on insert, and ORMLite writes the new value back
	 * into the object; a fresh object holds 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int Id;
	@DatabaseField
	private int ProductId;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Image;
	@DatabaseField
	private int SaledCount;
	@DatabaseField
	private double OriginalPrice;
	@DatabaseField
	private double PresentPrice;
	@DatabaseField
	private String Url;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int productId) {
		ProductId = productId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public int getSaledCount() {
		return SaledCount;
	}

	public void setSaledCount(int saledCount) {
		SaledCount = saledCount;
	}

	public double getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	public double getPresentPrice() {
		return PresentPrice;
	}

	public void setPresentPrice(double presentPrice) {
		PresentPrice = presentPrice;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
