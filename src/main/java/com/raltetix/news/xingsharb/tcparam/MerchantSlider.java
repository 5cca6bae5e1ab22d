/*
 * Holds one merchant slider picture in two forms: as an OrmLite row in the MerchantSlider table,
 * managed through MerchantSliderDao, and as an Android Parcelable that can be passed between
 * components. The getters and setters only read or write the matching public field. writeToParcel
 * and CREATOR.createFromParcel must handle all thirteen fields in the same order and with the same
 * types. If they don't, every value read after the mismatch is shifted.
 */
package com.raltetix.news.xingsharb.tcparam;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.MerchantSliderDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商家首页图片
 */
@DatabaseTable(tableName = "MerchantSlider",daoClass=MerchantSliderDao.class)
public class MerchantSlider implements Parcelable{
    //商家图片ID
    @DatabaseField(generatedId = true)
    public int Id;
    //商家Id
    @DatabaseField
    public int Idx;
    //商家图片标题
    @DatabaseField
    public String Title;
    //返回的图片类型（1=景点ID,2=美食ID,3=酒店ID,4=新闻ID）
    @DatabaseField
    public long TypeIndex;
    //商家图片地址
    @DatabaseField
    public String Image;
    //图片类型值
    @DatabaseField
    public int TypeValue;
    //排序
    @DatabaseField
    public int SortIndex;
    //创建时间
    @DatabaseField
    public String CreateTime;
    //报纸ID
    @DatabaseField
    public long NewsPaperGroupId;
    //结束时间
    @DatabaseField
    public String EndTime;
    //时间戳
    @DatabaseField
    public long TimeStamp;
    //链接地址
    @DatabaseField
    public String Url;
    //是否收藏
    @DatabaseField
    public int IsCollect;
    
	/**
	 * Id is declared generatedId, so the database fills it when a row is created. Each accessor
	 * below reads or writes one field, with no checks.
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
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public long getTypeIndex() {
		return TypeIndex;
	}
	public void setTypeIndex(long typeIndex) {
		TypeIndex = typeIndex;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public int getTypeValue() {
		return TypeValue;
	}
	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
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
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public long getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		TimeStamp = timeStamp;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
	public int getIsCollect() {
		return IsCollect;
	}
	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}
	/**
	 * Returns 0 because no field holds a file descriptor, which is the only case this flag
	 * reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the fields in declaration order and ignores flags. TypeIndex, NewsPaperGroupId and
	 * TimeStamp are longs and go out with writeLong, so they must be read back with readLong at
	 * the same positions. Null strings are allowed: writeString accepts null and readString
	 * returns it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Id);
		dest.writeInt(Idx);
		dest.writeString(Title);
		dest.writeLong(TypeIndex);
		dest.writeString(Image);
		dest.writeInt(TypeValue);
		dest.writeInt(SortIndex);
		dest.writeString(CreateTime);
		dest.writeLong(NewsPaperGroupId);
		dest.writeString(EndTime);
		dest.writeLong(TimeStamp);
		dest.writeString(Url);
		dest.writeInt(IsCollect);
		
	}
	/**
	 * Returns the same static CREATOR instance each time.
	 */
	public static Parcelable.Creator<MerchantSlider> getCreator() {
		return CREATOR;
	}
	/**
	 * Android looks up this public static field by the name CREATOR to rebuild objects from a
	 * Parcel, so renaming it or making it non-static breaks unparcelling.
	 */
	public static final Parcelable.Creator<MerchantSlider> CREATOR = new Parcelable.Creator<MerchantSlider>() {

		@Override
		public MerchantSlider[] newArray(int size) {
			// Returns an array of the given size filled with nulls, used when a whole array is
			// read from a Parcel.
			return new MerchantSlider[size];
		}

		@Override
		public MerchantSlider createFromParcel(Parcel source) {
			// Reads the values back in exactly the order writeToParcel wrote them. For example,
			// Title is the third value, so it is read right after the two ints Id and Idx.
			MerchantSlider data = new MerchantSlider();
			data.Id = source.readInt();
			data.Idx = source.readInt();
			data.Title = source.readString();
			data.TypeIndex = source.readLong();
			data.Image = source.readString();
			data.TypeValue = source.readInt();
			data.SortIndex = source.readInt();
			data.CreateTime = source.readString();
			data.NewsPaperGroupId = source.readLong();
			data.EndTime = source.readString();
			data.TimeStamp = source.readLong();
			data.Url = source.readString();
			data.IsCollect = source.readInt();
			return data;
		}
	};
}
