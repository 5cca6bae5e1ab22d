/*
 * Models one news item that is stored as a row of the ORMLite table Article, handled by
 * ArticleDao, and can also be passed between Android components as a Parcelable or
 * Java-serialized. Most fields map one-to-one to columns. SortIndex is generated by the database
 * on insert, and four int fields carry column defaults. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order. WaitMilliseconds is neither a column nor
 * parcelled.
 */
package com.raltetix.news.xingsharb.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * daoClass makes ORMLite build an ArticleDao for this table instead of a generic DAO.
 */
@DatabaseTable(daoClass = ArticleDao.class, tableName = "Article")
public class Article implements Parcelable, Serializable {
    /**
     * Fixed so Java serialization does not derive one from the class shape; changing it makes
     * previously serialized Article data unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Image source
     */
    @DatabaseField
    private String ImgSrc;
    /**
     * Title
     */
    @DatabaseField
    private String Title;
    /**
     * Description.
     */
    @DatabaseField
    private String Description;
    /**
     * Type
     */
    @DatabaseField
    private int Type;
    /**
     * Url path
     */
    @DatabaseField
    private String Url;

    @DatabaseField
    private long ClassifyId;
    /**
     * Id is an ordinary column, not the primary key. Rows are keyed by SortIndex, so the same Id
     * can appear in several rows.
     */
    @DatabaseField
    private long Id;
    @DatabaseField
    private String Tag;
    @DatabaseField
    private int MediaType;

    /**
     * Primary key assigned by the database on insert; ORMLite writes the generated value back into
     * this field, so it is 0 on an object that has not been created yet.
     */
    @DatabaseField(generatedId = true)
    private long SortIndex;

    /**
     * isTopStories and isReaded are int flags rather than booleans; their column default of 0
     * matches the Java default.
     */
    @DatabaseField(defaultValue = "0")
    private int isTopStories;

    @DatabaseField
    private int ShareCount;

    @DatabaseField(defaultValue = "0")
    private int isReaded;

    @DatabaseField
    private int CommentCount;

    @DatabaseField
    private int ZambiaCount;

    /**
     * Kept as a single String column; this class never splits it into separate sources.
     */
    @DatabaseField
    private String ImgSrcs;

    @DatabaseField
    private int TypeValue;

    @DatabaseField
    private String PostDateTime;

    @DatabaseField
    private int IsShowSummary;

    @DatabaseField
    private int IsShowPostDateTime;

    @DatabaseField
    private String ParentClassName;

    @DatabaseField
    private int IsCollected;

    @DatabaseField
    private String LiveStartTime;

    @DatabaseField
    private int LiveStatus;

    @DatabaseField
    private int ParNum;

    @DatabaseField
    private int IsPraised;
    @DatabaseField(defaultValue = "0")
    private int FavoriteType;
    /**
     * The column defaults to 4, but a Java instance built with the implicit constructor holds 0
     * until it is set, loaded or unparcelled.
     */
    @DatabaseField(defaultValue = "4")
    private int ClassifyType;
    /**
     * Has no annotation, so it is neither persisted nor written to the parcel; it is not transient
     * either, so Java serialization does keep it.
     */
    private int WaitMilliseconds;


    public int getClassifyType() {
        return ClassifyType;
    }

    public void setClassifyType(int classifyType) {
        ClassifyType = classifyType;
    }

    public int getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(int isCollected) {
        IsCollected = isCollected;
    }

    public int getWaitMilliseconds() {
        return WaitMilliseconds;
    }

    public void setWaitMilliseconds(int waitMilliseconds) {
        WaitMilliseconds = waitMilliseconds;
    }

    public String getLiveStartTime() {
        return LiveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        LiveStartTime = liveStartTime;
    }

    public int getLiveStatus() {
        return LiveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        LiveStatus = liveStatus;
    }

    public int getParNum() {
        return ParNum;
    }

    public void setParNum(int parNum) {
        ParNum = parNum;
    }

    public String getParentClassName() {
        return ParentClassName;
    }

    public void setParentClassName(String parentClassName) {
        ParentClassName = parentClassName;
    }

    public int getShareCount() {
        return ShareCount;
    }

    public int getIsShowPostDateTime() {
        return IsShowPostDateTime;
    }

    public void setIsShowPostDateTime(int isShowPostDateTime) {
        IsShowPostDateTime = isShowPostDateTime;
    }

    public int getIsShowSummary() {
        return IsShowSummary;
    }

    public void setIsShowSummary(int isShowSummary) {
        IsShowSummary = isShowSummary;
    }

    public String getPostDateTime() {
        return PostDateTime;
    }

    public void setPostDateTime(String postDateTime) {
        PostDateTime = postDateTime;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int typeValue) {
        TypeValue = typeValue;
    }

    public String getImgSrcs() {
        return ImgSrcs;
    }

    public void setImgSrcs(String imgSrcs) {
        ImgSrcs = imgSrcs;
    }

    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getZambiaCount() {
        return ZambiaCount;
    }

    public void setZambiaCount(int zambiaCount) {
        ZambiaCount = zambiaCount;
    }

    public int getIsPraised() {
        return IsPraised;
    }

    public void setIsPraised(int isPraised) {
        IsPraised = isPraised;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel format. createFromParcel reads the same 28 values in the same
     * sequence, covering every field except WaitMilliseconds. A new field must go in at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeLong or writeInt must pair with readLong or readInt; changing one type shifts
        // every later read by the size difference.
        dest.writeLong(this.Id);
        dest.writeLong(this.SortIndex);
        // writeString accepts null and readString returns it as null, so unset text fields
        // round-trip unchanged.
        dest.writeString(this.ImgSrc);
        dest.writeString(this.Title);
        dest.writeString(this.Description);
        dest.writeInt(this.Type);
        dest.writeString(this.Url);
        dest.writeLong(this.ClassifyId);
        dest.writeInt(this.isTopStories);
        dest.writeInt(this.isReaded);
        dest.writeInt(this.FavoriteType);
        dest.writeString(this.Tag);
        dest.writeInt(this.MediaType);
        dest.writeInt(this.CommentCount);
        dest.writeInt(this.ZambiaCount);
        dest.writeString(this.ImgSrcs);
        dest.writeInt(this.ShareCount);
        dest.writeInt(this.TypeValue);
        dest.writeString(this.PostDateTime);
        dest.writeInt(this.IsShowSummary);
        dest.writeInt(this.IsShowPostDateTime);
        dest.writeString(this.ParentClassName);
        dest.writeString(this.LiveStartTime);
        dest.writeInt(LiveStatus);
        dest.writeInt(ParNum);
        dest.writeInt(this.IsCollected);
        dest.writeInt(this.IsPraised);
        dest.writeInt(this.ClassifyType);
    }

    /**
     * Returns the same CREATOR instance, for callers that prefer a method to the static field.
     */
    public static Parcelable.Creator<Article> getCreator() {
        return CREATOR;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling an Article,
     * so the name must stay exactly as is.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }

        @Override
        public Article createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor, so only WaitMilliseconds, which is
            // never read below, keeps its Java default of 0.
            Article data = new Article();
            data.Id = source.readLong();
            data.SortIndex = source.readLong();
            data.ImgSrc = source.readString();
            data.Title = source.readString();
            data.Description = source.readString();
            data.Type = source.readInt();
            data.Url = source.readString();
            data.ClassifyId = source.readLong();
            data.isTopStories = source.readInt();
            data.isReaded = source.readInt();
            data.FavoriteType = source.readInt();
            data.Tag = source.readString();
            data.MediaType = source.readInt();
            data.CommentCount = source.readInt();
            data.ZambiaCount = source.readInt();
            data.ImgSrcs = source.readString();
            data.ShareCount = source.readInt();
            data.TypeValue = source.readInt();
            data.PostDateTime = source.readString();
            data.IsShowSummary = source.readInt();
            data.IsShowPostDateTime = source.readInt();
            data.ParentClassName = source.readString();
            data.LiveStartTime = source.readString();
            data.LiveStatus = source.readInt();
            data.ParNum = source.readInt();
            data.IsCollected = source.readInt();
            data.IsPraised = source.readInt();
            data.ClassifyType = source.readInt();
            return data;
        }
    };

    /**
     * Get image source.
     *
     * @return image source.
     */
    public String getImgSrc() {
        return ImgSrc;
    }

    /**
     * Set image source.
     *
     * @param imgSrc image source
     */
    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }

    /**
     * Get Title.
     *
     * @return the title of news article
     */
    public String getTitle() {
        return Title;
    }

    /**
     * Set title.
     *
     * @param title title to set
     */
    public void setTitle(String title) {
        Title = title;
    }

    /**
     * @return the Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * @param description the Description to set
     */
    public void setDescription(String description) {
        Description = description;
    }

    /**
     * @return the Type
     */
    public int getType() {
        return Type;
    }

    /**
     * @param type the Type to set
     */
    public void setType(int type) {
        Type = type;
    }

    /**
     * @return the Url
     */
    public String getUrl() {
        return Url;
    }

    /**
     * @param url the Url to set
     */
    public void setUrl(String url) {
        Url = url;
    }

    /**
     * @return the serialVersionUID
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public long getClassifyId() {
        return ClassifyId;
    }

    public void setClassifyId(long classifyId) {
        ClassifyId = classifyId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getIsTopStories() {
        return isTopStories;
    }

    public void setIsTopStories(int isTopStories) {
        this.isTopStories = isTopStories;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    /**
     * Changing SortIndex on a persisted object changes which row an update targets, because it is
     * the generated primary key.
     */
    public long getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(long sortIndex) {
        this.SortIndex = sortIndex;
    }

    public int getFavoriteType() {
        return FavoriteType;
    }

    public void setFavoriteType(int favoriteType) {
        FavoriteType = favoriteType;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
