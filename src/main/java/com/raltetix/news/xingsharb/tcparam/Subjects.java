/*
 * Holds one subject in two forms: as an OrmLite row in the Subjects table, managed through
 * SubjectsDao, and as an Android Parcelable. The accessors only read or write the matching public
 * field. writeToParcel and CREATOR.createFromParcel must handle all thirteen fields in the same
 * order and with the same types. Any change to one of them has to be made in the other too.
 */
package com.raltetix.news.xingsharb.tcparam;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.SubjectsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 专题
 */
@DatabaseTable(tableName = "Subjects",daoClass=SubjectsDao.class)
public class Subjects implements Parcelable{
	//专辑ID
	@DatabaseField(generatedId = true)
	public int Id;
	//商家ID
	@DatabaseField
	public int Idx;
	//类型ID
	@DatabaseField
	public int Sid;
	//专辑标题
	@DatabaseField
	public String Title;
	
	//专辑配图
	@DatabaseField
	public String Image;
	//排序
	@DatabaseField
	public int SortIndex;
	//创建时间
	@DatabaseField
	public String CreateTime;
	//报纸ID
	@DatabaseField
	public long NewsPaperGroupId;
	//专辑详情图
	@DatabaseField
	public String Detail;
	//页面类型
	@DatabaseField
	public int SortyType;
	//专辑页中静态展示的数量
	@DatabaseField
	public int TimeSpan;
	//插入静态广告的位置
	@DatabaseField
	public int Position;
	//分享图标
	@DatabaseField
	public String SubImage; 
	
	/**
	 * Id is declared generatedId, so the database fills it when a row is created. The accessors
	 * below each touch only one field.
	 */
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getIdx() {
		return Idx;
	}
	public void setIdx(int idx) {
		Idx = idx;
	}
	public int getSid() {
		return Sid;
	}
	public void setSid(int sid) {
		Sid = sid;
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
	public int getSortIndex() {
		return SortIndex;
	}
	public void setSortIndex(int sortIndex) {
		SortIndex = sortIndex;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public long getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}
	public void setNewsPaperGroupId(long newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public int getSortyType() {
		return SortyType;
	}
	public void setSortyType(int sortyType) {
		SortyType = sortyType;
	}
	public int getTimeSpan() {
		return TimeSpan;
	}
	public void setTimeSpan(int timeSpan) {
		TimeSpan = timeSpan;
	}
	public int getPosition() {
		return Position;
	}
	public void setPosition(int position) {
		Position = position;
	}
	public String getSubImage() {
		return SubImage;
	}
	public void setSubImage(String subImage) {
		SubImage = subImage;
	}
	
	/**
	 * Returns 0 because no field holds a file descriptor, the only case this flag reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the fields in declaration order and ignores flags. NewsPaperGroupId is the only long,
	 * written eighth with writeLong, so it must be read with readLong at that same position. Null
	 * strings pass through writeString and come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Id);
		dest.writeInt(Idx);
		dest.writeInt(Sid);
		dest.writeString(Title);
		dest.writeString(Image);
		dest.writeInt(SortIndex);
		dest.writeString(CreateTime);
		dest.writeLong(NewsPaperGroupId);
		dest.writeString(Detail);
		dest.writeInt(SortyType);
		dest.writeInt(TimeSpan);
		dest.writeInt(Position);
		dest.writeString(SubImage);
		
	}
	/**
	 * Returns the same static CREATOR instance each time.
	 */
	public static Parcelable.Creator<Subjects> getCreator() {
		return CREATOR;
	}
	/**
	 * Android finds this public static field by the name CREATOR when rebuilding a Subjects from a
	 * Parcel, so the name and static modifier must stay.
	 */
	public static final Parcelable.Creator<Subjects> CREATOR = new Parcelable.Creator<Subjects>() {

		@Override
		public Subjects[] newArray(int size) {
			// Returns an array of the given size filled with nulls, used when an array of Subjects
			// is read from a Parcel.
			return new Subjects[size];
		}

		@Override
		public Subjects createFromParcel(Parcel source) {
			// Reads the values back in the exact order writeToParcel wrote them. For example, Sid
			// is the third value and is read after the two ints Id and Idx.
			Subjects data = new Subjects();
			data.Id = source.readInt();
			data.Idx = source.readInt();
			data.Sid = source.readInt();
			data.Title = source.readString();
			data.Image = source.readString();
			data.SortIndex = source.readInt();
			data.CreateTime = source.readString();
			data.NewsPaperGroupId = source.readLong();
			data.Detail = source.readString();
			data.SortyType = source.readInt();
			data.TimeSpan = source.readInt();
			data.Position = source.readInt();
			data.SubImage = source.readString();
			return data;
		}
	};

}
