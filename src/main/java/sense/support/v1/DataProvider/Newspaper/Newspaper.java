/*
 * Holds one newspaper record (id, site, channel, title, creation and publish dates, sort and
 * state) and fills it from a JSON object. ParseJson uses the opt accessors, so a missing key never
 * aborts it. A missing int becomes 0, and a missing string becomes "" before it passes through
 * filterNull and, for the dates, DateTimeHelper.ParseStringToDate.
 */
package sense.support.v1.DataProvider.Newspaper;

import java.util.Date;

import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class Newspaper {


    private int NewspaperId;

    public int getNewspaperId() {
        return NewspaperId;
    }

    public void setNewspaperId(int newspaperId) {
        NewspaperId = newspaperId;
    }

    private int SiteId;

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    private int ChannelId;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    private String NewspaperTitle;

    public String getNewspaperTitle() {
        return NewspaperTitle;
    }

    public void setNewspaperTitle(String newspaperTitle) {
        NewspaperTitle = newspaperTitle;
    }

    private Date CreateDate;

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    private Date PublishDate;

    public Date getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(Date publishDate) {
        PublishDate = publishDate;
    }

    private int Sort;

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * Sets only the id, for callers that know it before the other fields; the rest stay 0 or null
     * until set.
     */
    public Newspaper(int newspaperId) {
        this.NewspaperId = newspaperId;
    }

    public Newspaper() {
    }

    public void ParseJson(JSONObject jsonObject) {
        // optInt also converts numeric strings, so {"NewspaperId":"7"} stores 7, while a
        // non-numeric value such as "x" stores 0.
        this.setNewspaperId(jsonObject.optInt("NewspaperId"));
        this.setSiteId(jsonObject.optInt("SiteId"));
        this.setChannelId(jsonObject.optInt("ChannelId"));
        this.setNewspaperTitle(StringUtils.filterNull(jsonObject.optString("NewspaperTitle")));
        // A missing date key hands "" to filterNull and then to ParseStringToDate, so the stored
        // Date is whatever that helper returns for it.
        this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.optString("CreateDate"))));
        this.setPublishDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.optString("PublishDate"))));
        this.setSort(jsonObject.optInt("Sort"));
        this.setState(jsonObject.optInt("State"));
    }
}
