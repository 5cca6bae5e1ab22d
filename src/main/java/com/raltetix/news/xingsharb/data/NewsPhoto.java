/*
 * Represents one photo that ORMLite stores in the NewsPhoto table, that XStream maps from a
 * NewsPhoto element, and that can be parcelled between Android components. The six persisted
 * fields are written to and read from a Parcel in one fixed order. NewsPhotoRelation points to a
 * row here through its PhotoEntityID foreign column.
 */
package com.raltetix.news.xingsharb.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.io.Serializable;

@XStreamAlias("NewsPhoto")
@DatabaseTable(tableName = "NewsPhoto", daoClass = NewsPhotoDao.class)
public class NewsPhoto implements Parcelable, Serializable {
	/**
	 * Caller-set primary key stored under the PhotoEntityID column, the same column name
	 * NewsPhotoRelation uses for its foreign reference.
	 */
	@DatabaseField(id = true, columnName = "PhotoEntityID")
	private String Id;
	/**
	 * A long here, whereas NewsPhotoRelation keeps its NewsId as a String.
	 */
	@DatabaseField
	private long NewsId;
	@DatabaseField
	private String PhotoUid;
	@DatabaseField
	private String ImageSrc;
	@DatabaseField
	private String Description;
	@DatabaseField
	private int OrderNo;

	private static final long serialVersionUID = 1L;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order and types must match createFromParcel exactly: a string, a long, three strings, then
	 * an int.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeLong(NewsId);
		dest.writeString(PhotoUid);
		dest.writeString(ImageSrc);
		dest.writeString(Description);
		dest.writeInt(OrderNo);
	}

	public static final Parcelable.Creator<NewsPhoto> CREATOR = new Parcelable.Creator<NewsPhoto>() {

		@Override
		public NewsPhoto[] newArray(int size) {
			return new NewsPhoto[size];
		}

		// Reads the fields back in writeToParcel's order into a new instance built with the
		// implicit no-arg constructor.
		@Override
		public NewsPhoto createFromParcel(Parcel source) {
			NewsPhoto photo = new NewsPhoto();
			photo.Id = source.readString();
			photo.NewsId = source.readLong();
			photo.PhotoUid = source.readString();
			photo.ImageSrc = source.readString();
			photo.Description = source.readString();
			photo.OrderNo = source.readInt();
			return photo;
		}
	};

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public long getNewsId() {
		return NewsId;
	}

	public void setNewsId(long newsId) {
		NewsId = newsId;
	}

	public String getPhotoUid() {
		return PhotoUid;
	}

	public void setPhotoUid(String photoUid) {
		PhotoUid = photoUid;
	}

	public String getImageSrc() {
		return ImageSrc;
	}

	public void setImageSrc(String imageSrc) {
		ImageSrc = imageSrc;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}
}
