/*
 * Describes one service-type entry: a name and seven int values, including a generated row key. It
 * is stored as a row of the ORMLite table ServiceArticleType through ServiceArticleTypeDao. It can
 * be sent between Android components as a Parcelable or written with Java serialization. All
 * fields are public and also have accessors. The Parcel write and read orders must match.
 */
package com.raltetix.news.xingsharb.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.ServiceArticleTypeDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 服务专栏数据对象
 * 
 */
@DatabaseTable(daoClass = ServiceArticleTypeDao.class, tableName = "ServiceArticleType")
public class ServiceArticleType implements Parcelable,Serializable {
	
    /**
     * Fixing serialVersionUID keeps previously serialized objects readable after compatible class
     * changes. Changing the value makes those objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * IndexId is the database-generated key, filled in by ORMLite when a row is created. Id is an
     * ordinary column with no unique flag, so nothing here stops two rows from sharing an Id.
     */
    @DatabaseField(generatedId = true)
    public int IndexId;
    @DatabaseField
    public int Id;
    @DatabaseField
    public String SerTypeName; 
    @DatabaseField
    public int Nid;
    @DatabaseField
    public int IsShow;
    @DatabaseField
    public int IsComment;
    @DatabaseField
    public int TypeValue;
    @DatabaseField
    public int IndexValue;
    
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

	public String getSerTypeName() {
		return SerTypeName;
	}

	public void setSerTypeName(String serTypeName) {
		SerTypeName = serTypeName;
	}

	public int getNid() {
		return Nid;
	}

	public void setNid(int nid) {
		Nid = nid;
	}

	public int getIsShow() {
		return IsShow;
	}

	public void setIsShow(int isShow) {
		IsShow = isShow;
	}

	public int getIsComment() {
		return IsComment;
	}

	public void setIsComment(int isComment) {
		IsComment = isComment;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}
	 
    public int getIndexValue() {
        return IndexValue;
    }

    public void setIndexValue(int indexValue) {
        IndexValue = indexValue;
    }

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, int, string, then five ints. createFromParcel must read the same types in
        // the same order, or every later value shifts.
        dest.writeInt(IndexId);
        dest.writeInt(Id);
        dest.writeString(SerTypeName);
        dest.writeInt(Nid);
        dest.writeInt(IsShow);
        dest.writeInt(IsComment);
        dest.writeInt(TypeValue);
        dest.writeInt(IndexValue);
    }

    public static final Parcelable.Creator<ServiceArticleType> CREATOR = new Parcelable.Creator<ServiceArticleType>() {
        @Override
        public ServiceArticleType[] newArray(int size) {
            return new ServiceArticleType[size];
        }

        @Override
        public ServiceArticleType createFromParcel(Parcel source) {
            // Relies on the implicit no-arg constructor, which ORMLite also uses when it loads
            // rows.
            ServiceArticleType data = new ServiceArticleType(); 
            data.IndexId=source.readInt();
            data.Id=source.readInt();
            data.SerTypeName=source.readString();
            data.Nid=source.readInt();
            data.IsShow=source.readInt();
            data.IsComment=source.readInt();
            data.TypeValue=source.readInt();
            data.IndexValue=source.readInt();
            return data;
        }
    };
    public static Creator<ServiceArticleType> getCreator() {
        return CREATOR;

    }
}
