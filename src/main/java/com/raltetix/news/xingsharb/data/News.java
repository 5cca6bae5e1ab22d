/*
 * Represents one news record that ORMLite can store in the News table, that XStream maps from a
 * News element, and that can be passed between Android components as a Parcelable or through Java
 * serialization. Every persisted field is also written to and read from a Parcel in one fixed
 * order, so the two Parcel methods must change together. NewsRelation and NewsColumnRelation refer
 * to a row here through their foreign NewsId columns.
 */
package com.raltetix.news.xingsharb.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.raltetix.news.xingsharb.db.dao.NewsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("News")
@DatabaseTable(tableName = "News", daoClass = NewsDao.class)
public class News implements Parcelable, Serializable {
	/**
	 * Primary key supplied by the caller rather than generated, so it must be set before the
	 * record is stored; it is also the value the foreign NewsId columns in the relation tables
	 * hold.
	 */
	@DatabaseField(id = true)
	private String Id;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Description;
	@DatabaseField
	private int NewsType;
	@DatabaseField
	private int NewsShowType;
	@DatabaseField
	private int OrderNo;
	@DatabaseField
	private String DefaultImageUrl;
	@DatabaseField
	private String FocusImageUrl;
	@DatabaseField
	private String TitleImageUrl;
	@DatabaseField
	private String HtmlContentUrl;
	/**
	 * Issue and update times are kept as plain strings, so no date parsing or formatting happens
	 * in this class.
	 */
	@DatabaseField
	private String IssueDateTime;
	@DatabaseField
	private String LastUpdateTime;
	@DatabaseField
	private int IsReaded;

	/**
	 * Fixes the version of the serialized form; changing it makes objects serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 13 fields in declaration order; createFromParcel must read them back in exactly
	 * this order and with the same types, or values shift into the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeString(Title);
		dest.writeString(Description);
		dest.writeInt(NewsType);
		dest.writeInt(NewsShowType);
		dest.writeInt(OrderNo);
		dest.writeString(DefaultImageUrl);
		dest.writeString(FocusImageUrl);
		dest.writeString(TitleImageUrl);
		dest.writeString(HtmlContentUrl);
		dest.writeString(IssueDateTime);
		dest.writeString(LastUpdateTime);
		dest.writeInt(IsReaded);
	}

	/**
	 * Static factory that Android requires in order to rebuild News objects and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}

		// Builds a record through the implicit no-arg constructor, which ORMLite also relies on,
		// then assigns the fields directly in the order writeToParcel wrote them.
		@Override
		public News createFromParcel(Parcel source) {
			News news = new News();
			news.Id = source.readString();
			news.Title = source.readString();
			news.Description = source.readString();
			news.NewsType = source.readInt();
			news.NewsShowType = source.readInt();
			news.OrderNo = source.readInt();
			news.DefaultImageUrl = source.readString();
			news.FocusImageUrl = source.readString();
			news.TitleImageUrl = source.readString();
			news.HtmlContentUrl = source.readString();
			news.IssueDateTime = source.readString();
			news.LastUpdateTime = source.readString();
			news.IsReaded = source.readInt();
			return news;
		}
	};

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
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

	public int getNewsType() {
		return NewsType;
	}

	public void setNewsType(int newsType) {
		NewsType = newsType;
	}

	public int getNewsShowType() {
		return NewsShowType;
	}

	public void setNewsShowType(int newsShowType) {
		NewsShowType = newsShowType;
	}

	public int getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}

	public String getDefaultImageUrl() {
		return DefaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		DefaultImageUrl = defaultImageUrl;
	}

	public String getFocusImageUrl() {
		return FocusImageUrl;
	}

	public void setFocusImageUrl(String focusImageUrl) {
		FocusImageUrl = focusImageUrl;
	}

	public String getTitleImageUrl() {
		return TitleImageUrl;
	}

	public void setTitleImageUrl(String titleImageUrl) {
		TitleImageUrl = titleImageUrl;
	}

	public String getHtmlContentUrl() {
		return HtmlContentUrl;
	}

	public void setHtmlContentUrl(String htmlContentUrl) {
		HtmlContentUrl = htmlContentUrl;
	}

	public String getIssueDateTime() {
		return IssueDateTime;
	}

	public void setIssueDateTime(String issueDateTime) {
		IssueDateTime = issueDateTime;
	}

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}

	public int getIsReaded() {
		return IsReaded;
	}

	public void setIsReaded(int isReaded) {
		IsReaded = isReaded;
	}
}
