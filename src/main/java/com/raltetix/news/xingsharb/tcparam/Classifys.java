/*
 * Describes one category entry with a name, icon, optional link, parent index, ordering value,
 * visibility flag and newspaper ids. It is stored through ORMLite in the Classifys table, using
 * the ClassifysDao class, and can also be passed between components as a Parcelable. writeToParcel
 * and CREATOR handle the same twelve fields in the same order and types. Adding a field means
 * changing both, plus a DatabaseField annotation if it should persist.
 */
package com.raltetix.news.xingsharb.tcparam;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.ClassifysDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Classifys", daoClass = ClassifysDao.class)
public class Classifys implements  Parcelable{
	/**
	 * The database assigns this id on insert. A Java-built object holds 0 until then.
	 */
	@DatabaseField(generatedId = true)
	public int Id;
	@DatabaseField
	public int Idx;
	@DatabaseField
	public String Name; //栏目名称
	@DatabaseField
	public String Image; //图标
	@DatabaseField
	public String Url;	//如果有就跳转到此链接
	@DatabaseField
	public int Pidx;
	@DatabaseField
	public long IndexValue; //栏目索引
	@DatabaseField
	public int IsShow; //是否展示
	@DatabaseField
	public int TypeValue;
	@DatabaseField
	public String Description;
	@DatabaseField
	public long  Newspaper_Idx;
	@DatabaseField
	public long  NewspaperGroup_Idx;
	
	
	/**
	 * A no-argument constructor lets ORMLite build rows, and createFromParcel uses it too.
	 */
	public Classifys() {
	}
	
	/**
	 * Sets only the name and image. Every other field keeps its default of 0 or null.
	 */
	public Classifys(String name, String image) {
		this.Name = name;
		this.Image = image;
	}
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public int getIdx() {
		return Idx;
	}


	public void setIdx(int idx) {
		this.Idx = idx;
	}


	public String getName() {
		return Name;
	}


	public void setName(String name) {
		this.Name = name;
	}


	public String getImage() {
		return Image;
	}


	public void setImage(String image) {
		this.Image = image;
	}


	public String getUrl() {
		return Url;
	}


	public void setUrl(String url) {
		this.Url = url;
	}


	public int getPidx() {
		return Pidx;
	}


	public void setPidx(int pidx) {
		this.Pidx = pidx;
	}


	public long getIndexValue() {
		return IndexValue;
	}


	public void setIndexValue(long indexValue) {
		this.IndexValue = indexValue;
	}


	public int getIsShow() {
		return IsShow;
	}


	public void setIsShow(int isShow) {
		this.IsShow = isShow;
	}


	public int getTypeValue() {
		return TypeValue;
	}


	public void setTypeValue(int typeValue) {
		this.TypeValue = typeValue;
	}


	public String getDescription() {
		return Description;
	}


	public void setDescription(String description) {
		this.Description = description;
	}


	public long getNewspaper_Idx() {
		return Newspaper_Idx;
	}


	public void setNewspaper_Idx(long newspaper_Idx) {
		this.Newspaper_Idx = newspaper_Idx;
	}


	public long getNewspaperGroup_Idx() {
		return NewspaperGroup_Idx;
	}


	public void setNewspaperGroup_Idx(long newspaperGroup_Idx) {
		this.NewspaperGroup_Idx = newspaperGroup_Idx;
	}


	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel exactly. Reading a long where an int was written
		// would shift every later field.
		dest.writeInt(Id);
	    dest.writeInt(Idx);
	    dest.writeString(Name);
	    dest.writeString(Image);
	    dest.writeString(Url);
	    dest.writeInt(Pidx);
	    dest.writeLong(IndexValue);
	    dest.writeInt(IsShow);
	    dest.writeInt(TypeValue);
	    dest.writeString(Description);
	    dest.writeLong(Newspaper_Idx);
	    dest.writeLong(NewspaperGroup_Idx);
	}
	
/**
 * Android finds a Parcelable's creator through this static field named CREATOR.
 */
public static final Parcelable.Creator<Classifys> CREATOR  = new Parcelable.Creator<Classifys>() {
		
		@Override
		public Classifys[] newArray(int size) {
			return new Classifys[size];
		}
		
		@Override
		public Classifys createFromParcel(Parcel source) {
			// Reads fields back in the exact sequence writeToParcel wrote them.
			Classifys data = new Classifys();
			data.Id 		= source.readInt();
			data.Idx 	    = source.readInt();
            data.Name 	    = source.readString();
            data.Image 	    = source.readString();
            data.Url 	    = source.readString();
            data.Pidx       = source.readInt();
            data.IndexValue = source.readLong();
            data.IsShow     = source.readInt();
            data.TypeValue  = source.readInt();
            data.Description= source.readString();
            data.Newspaper_Idx = source.readLong();
            data.NewspaperGroup_Idx = source.readLong();
			return data;
		}
	};
		
	public static Parcelable.Creator<Classifys> getCreator() {
		return CREATOR;
	}
	
}
