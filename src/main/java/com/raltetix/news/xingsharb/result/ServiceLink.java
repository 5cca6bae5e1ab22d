/*
 * Holds one service link record that is stored as an ORMLite table row through ServiceLinkDao and
 * can also be passed between Android components as a Parcelable or through Java serialization.
 * CREATOR reads the fields in exactly the order writeToParcel writes them: IndexId, Id, ImageFile,
 * Url, Detail, SortIndex, IsUrl, SerTypeName, TypeValue. Changing the order on one side without
 * the other shifts every later field, and a mismatched int or long read corrupts all the values
 * after it.
 */
package com.raltetix.news.xingsharb.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.ServiceLinkDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(daoClass = ServiceLinkDao.class, tableName = "ServiceLink")
public class ServiceLink implements Parcelable, Serializable {
private static final long serialVersionUID = 1L;
/**
 * Rebuilds an instance through its setters, reading each value with the Parcel method that matches
 * the write in writeToParcel.
 */
public final static Parcelable.Creator<ServiceLink> CREATOR = new Creator<ServiceLink>() {

    public ServiceLink[] newArray(int size) {
        return (new ServiceLink[size]);
    }

    public ServiceLink createFromParcel(Parcel source) {
        ServiceLink data = new ServiceLink();
        data.setIndexId(source.readInt());
        data.setId(source.readInt());
        data.setImageFile(source.readString());
        data.setUrl(source.readString());
        data.setDetail(source.readString());
        data.setSortIndex(source.readLong());
        // The flag arrives as one byte, so 0 becomes false and any other value becomes true.
        data.setIsUrl(source.readByte() != 0);
        data.setSerTypeName(source.readString());
        data.setTypeValue(source.readInt());
        return data;

    }
};

/**
 * The database assigns this key on insert; it is still parceled, so a copy sent through a Parcel
 * keeps the row identity.
 */
@DatabaseField(generatedId = true)
public int IndexId;

@DatabaseField
public int Id;

@DatabaseField
public String ImageFile;
@DatabaseField
public String Url;
@DatabaseField
public String Detail;
@DatabaseField
public long SortIndex;
@DatabaseField
public boolean IsUrl;
@DatabaseField
public String SerTypeName;

@DatabaseField
public int TypeValue;


public int getIndexId() {
    return IndexId;
}

public void setIndexId(int indexId) {
    IndexId = indexId;
}

public int getId() {
    return Id;
}

public void setId(int id) {
    Id = id;
}

public String getImageFile() {
    return ImageFile;
}

public void setImageFile(String imageFile) {
    ImageFile = imageFile;
}

public String getUrl() {
    return Url;
}

public void setUrl(String url) {
    Url = url;
}

public String getDetail() {
    return Detail;
}

public void setDetail(String detail) {
    Detail = detail;
}

public long getSortIndex() {
    return SortIndex;
}

public void setSortIndex(long sortIndex) {
    SortIndex = sortIndex;
}

public boolean isIsUrl() {
    return IsUrl;
}

public void setIsUrl(boolean isUrl) {
    IsUrl = isUrl;
}

public String getSerTypeName() {
    return SerTypeName;
}

public void setSerTypeName(String serTypeName) {
    SerTypeName = serTypeName;
}

public int getTypeValue() {
    return TypeValue;
}

public void setTypeValue(int typeValue) {
    TypeValue = typeValue;
}

@Override
public int describeContents() {
    // Returns 0 because the parcel holds only primitives and strings and no file descriptors.
    return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(IndexId);
    dest.writeInt(Id);
    dest.writeString(ImageFile);
    dest.writeString(Url);
    dest.writeString(Detail);
    dest.writeLong(SortIndex);
    // The boolean goes out as a single byte, 1 or 0, which CREATOR turns back with readByte() !=
    // 0.
    dest.writeByte((byte) (IsUrl ? 1 : 0));
    dest.writeString(SerTypeName);
    dest.writeInt(TypeValue);
}

public static Parcelable.Creator<ServiceLink> getCreator() {
    return CREATOR;
}

}
