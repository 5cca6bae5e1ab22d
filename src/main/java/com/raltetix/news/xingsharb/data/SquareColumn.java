/*
 * Holds one column record as plain fields with getters and setters, and lets Android pass it
 * between components as a Parcel. writeToParcel first writes the superclass data and then this
 * class's fields in a fixed order. The protected Parcel constructor reads them back in that same
 * order, and CREATOR calls that constructor when a Parcel is turned back into an object.
 */
package com.raltetix.news.xingsharb.data;

import android.os.Parcel;

public class SquareColumn extends BaseColumn {
	
	private long Idx;
	private String Name;
	private String Image;
	private String Url;
	private String Newspaper_Idx;
	private String NewspaperGroup_Idx;
	
	private int Pidx;
	private int IndexValue;
	private int IsShow;
	private int TypeValue;
	private String Description;
	
	
	public long getIdx() {
		return Idx;
	}
	public void setIdx(long idx) {
		Idx = idx;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
	public int getPidx() {
		return Pidx;
	}
	public void setPidx(int pidx) {
		Pidx = pidx;
	}
	public int getIndexValue() {
		return IndexValue;
	}
	public void setIndexValue(int indexValue) {
		IndexValue = indexValue;
	}
	
	public int getIsShow() {
		return IsShow;
	}
	public void setIsShow(int isShow) {
		IsShow = isShow;
	}
	public int getTypeValue() {
		return TypeValue;
	}
	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getNewspaper_Idx() {
		return Newspaper_Idx;
	}
	public void setNewspaper_Idx(String newspaper_Idx) {
		Newspaper_Idx = newspaper_Idx;
	}
	public String getNewspaperGroup_Idx() {
		return NewspaperGroup_Idx;
	}
	public void setNewspaperGroup_Idx(String newspaperGroup_Idx) {
		NewspaperGroup_Idx = newspaperGroup_Idx;
	}
	
	/**
	 * The no-argument constructor leaves every field at its Java default, so callers fill the
	 * record through the setters.
	 */
	public SquareColumn() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass data comes first because the Parcel constructor calls super(in) before
		// reading this class's fields.
		super.writeToParcel(dest, flags);
		// The order and types here must match the Parcel constructor exactly, since a Parcel has
		// no field names and one mismatch shifts every later read.
		dest.writeLong(this.Idx);
		// writeString accepts null, and readString gives null back, so unset String fields survive
		// the round trip.
		dest.writeString(this.Name);
		dest.writeString(this.Image);
		dest.writeString(this.Url);
		dest.writeString(this.Newspaper_Idx);
		dest.writeString(this.NewspaperGroup_Idx);
		dest.writeInt(this.Pidx);
		dest.writeInt(this.IndexValue);
		dest.writeInt(this.IsShow);
		dest.writeInt(this.TypeValue);
		dest.writeString(this.Description);
	}

	/**
	 * Reads the values in exactly the order writeToParcel wrote them.
	 */
	protected SquareColumn(Parcel in) {
		super(in);
		this.Idx = in.readLong();
		this.Name = in.readString();
		this.Image = in.readString();
		this.Url = in.readString();
		this.Newspaper_Idx = in.readString();
		this.NewspaperGroup_Idx = in.readString();
		this.Pidx = in.readInt();
		this.IndexValue = in.readInt();
		this.IsShow = in.readInt();
		this.TypeValue = in.readInt();
		this.Description = in.readString();
	}

	/**
	 * Android's Parcelable mechanism looks up this public static field to rebuild objects, and
	 * newArray returns an array whose entries are all null.
	 */
	public static final Creator<SquareColumn> CREATOR = new Creator<SquareColumn>() {
		@Override
		public SquareColumn createFromParcel(Parcel source) {
			return new SquareColumn(source);
		}

		@Override
		public SquareColumn[] newArray(int size) {
			return new SquareColumn[size];
		}
	};
}
