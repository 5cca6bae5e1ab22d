/*
 * Holds one news article's body and metadata with ORMLite column annotations, keyed by a string
 * Id, and is Java-serializable. Publish and update times are kept as strings exactly as given.
 * RelativeNews has no annotation, so ORMLite never stores it, but Java serialization includes it,
 * so every News element must be serializable too or writing fails.
 */
package com.raltetix.news.xingsharb.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class BaseNewsContent implements Serializable {
    /**
     * Fixed value; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -1629253269251856911L;

    /**
     * The string Id is a caller-supplied primary key, so a second object with the same Id maps to
     * the same row.
     */
    @DatabaseField(id = true)
    private String Id;

    @DatabaseField
    private String NewsSource;

    @DatabaseField
    private String PublishDateTime;

    @DatabaseField
    private int NewsType;

    @DatabaseField
    private String Title;

    @DatabaseField
    private String Description;

    @DatabaseField
    private String Content;

    @DatabaseField
    private String LastUpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getNewsSource() {
        return NewsSource;
    }

    public void setNewsSource(String newsSource) {
        this.NewsSource = newsSource;
    }

    public String getPublishDateTime() {
        return PublishDateTime;
    }

    public void setPublishDateTime(String publishDateTime) {
        this.PublishDateTime = publishDateTime;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        this.NewsType = newsType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.LastUpdateTime = lastUpdateTime;
    }

    /**
     * Not a column: an object loaded through ORMLite has null here until setRelativeNews is
     * called.
     */
    private List<News> RelativeNews;

    public List<News> getRelativeNews() {
        return RelativeNews;
    }

    public void setRelativeNews(List<News> relativeNews) {
        this.RelativeNews = relativeNews;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
