/*
 * Describes one activity or exchange item, with ids, type codes, images, a URL, a name, an address
 * and a DataType. The item is stored as a row of the ORMLite table FindHotData through
 * FindHotDataDao. It is also passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images of each other, field for field.
 */
package com.raltetix.news.xingsharb.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.FindHotDataDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 发现的正在火热进行中的活动和兑换
 * 
 * 
 */
@DatabaseTable(daoClass = FindHotDataDao.class, tableName = "FindHotData")
public class FindHotData implements Parcelable {

    /**
     * With generatedId set, ORMLite lets the database assign Id when a row is created and writes
     * that value back into the object. Any Id set before the insert does not become the key.
     */
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField
    private int ActivityID;
    @DatabaseField
    private int ActivityType;
    @DatabaseField
    private String SilderImage;
    @DatabaseField
    private String Url;
    @DatabaseField
    private String Image;
    @DatabaseField
    private String RegistActivityType;
    @DatabaseField
    private String ActivityName;
    @DatabaseField
    private String ActivityAddress;
    @DatabaseField
    private int DataType;

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        this.DataType = dataType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getRegistActivityType() {
        return RegistActivityType;
    }

    public void setRegistActivityType(String registActivityType) {
        RegistActivityType = registActivityType;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityAddress() {
        return ActivityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        ActivityAddress = activityAddress;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int activityID) {
        ActivityID = activityID;
    }

    public String getSilderImage() {
        return SilderImage;
    }

    public void setSilderImage(String silderImage) {
        SilderImage = silderImage;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is three ints, six strings, then one int. It must match the read
        // order in createFromParcel exactly. A field added or moved in one method but not in the
        // other shifts every later value.
        dest.writeInt(Id);
        dest.writeInt(ActivityID);
        dest.writeInt(ActivityType);
        dest.writeString(SilderImage);
        dest.writeString(Url);
        dest.writeString(Image);
        dest.writeString(RegistActivityType);
        dest.writeString(ActivityName);
        dest.writeString(ActivityAddress);
        dest.writeInt(DataType);
    }

    /**
     * Android looks up this public static final field, named CREATOR, to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<FindHotData> CREATOR = new Creator<FindHotData>() {
        @Override
        public FindHotData[] newArray(int size) {
            return new FindHotData[size];
        }

        @Override
        public FindHotData createFromParcel(Parcel source) {
            // Uses the implicit no-arg constructor, which ORMLite also needs. It can assign the
            // private fields directly because the anonymous class sits inside FindHotData.
            FindHotData data = new FindHotData();
            data.Id = source.readInt();
            data.ActivityID = source.readInt();
            data.ActivityType = source.readInt();
            data.SilderImage = source.readString();
            data.Url = source.readString();
            data.Image = source.readString();
            data.RegistActivityType = source.readString();
            data.ActivityName = source.readString();
            data.ActivityAddress = source.readString();
            data.DataType=source.readInt();
            return data;
        }
    };
    /**
     * Returns the same shared CREATOR instance each time.
     */
    public static Creator<FindHotData> getCreator() {
        return CREATOR;

    }
}
