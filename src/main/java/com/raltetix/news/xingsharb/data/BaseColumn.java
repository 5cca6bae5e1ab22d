/*
 * Holds one column record with a name, id, display style, navigation flag and order number.
 * ORMLite can map it through its field annotations, and Android can pass it in a Parcel. Id is the
 * primary key and is supplied by the caller, not generated. The protected Parcel constructor
 * serves CREATOR and reads the five fields in the order writeToParcel writes them.
 */
package com.raltetix.news.xingsharb.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class BaseColumn implements Parcelable {

    @DatabaseField
    private String ColumnName;
    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private int ShowStyle;
    @DatabaseField
    private boolean IsNavi;
    @DatabaseField
    private long OrderNo;

    public BaseColumn() { // just for ormlite

    }

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getShowStyle() {
        return ShowStyle;
    }

    public void setShowStyle(int showStyle) {
        ShowStyle = showStyle;
    }

    public boolean isIsNavi() {
        return IsNavi;
    }

    public void setIsNavi(boolean isNavi) {
        IsNavi = isNavi;
    }

    public long getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(long orderNo) {
        OrderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ColumnName);
        dest.writeLong(this.Id);
        // The boolean goes into the parcel as int 1 or 0; the reading constructor treats only 1 as
        // true.
        dest.writeInt(this.IsNavi ? 1 : 0);
        dest.writeLong(this.OrderNo);
        dest.writeInt(this.ShowStyle);
    }

    /**
     * Protected so that subclasses can reuse it from their own Parcel constructors; its read order
     * must match writeToParcel exactly.
     */
    protected BaseColumn(Parcel in) {
        this.ColumnName = in.readString();
        this.Id = in.readLong();
        this.IsNavi = in.readInt() == 1;
        this.OrderNo = in.readLong();
        this.ShowStyle = in.readInt();
    }

    public static final Creator<BaseColumn> CREATOR = new Creator<BaseColumn>() {
        @Override
        public BaseColumn createFromParcel(Parcel source) {
            return new BaseColumn(source);
        }

        @Override
        public BaseColumn[] newArray(int size) {
            return new BaseColumn[size];
        }
    };
}
