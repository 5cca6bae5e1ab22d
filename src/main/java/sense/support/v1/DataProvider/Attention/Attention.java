/*
 * Holds one list entry from the site server's weixin_article_spider response and fills itself from
 * a JSON object. AttentionCollections creates one per array element and calls ParseJson on it,
 * after which the getters return the parsed values. Ids, flags and sort order are kept as plain
 * ints and the creation time as a Date, and ParseJson applies no validation or range check.
 */
package sense.support.v1.DataProvider.Attention;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class Attention {

    /**
     * Filled from the WeixinArticleSpiderId JSON key; stays 0 if parsing stops before that key is
     * read.
     */
    private int WeixinArticleSpiderId;
    private int SiteId;
    private int ChannelId;
    private String WeixinName;
    private String WeixinNikeName;
    private String WeixinAvatarUploadFilePath;
    private String WeixinOwner;
    private int WeixinArticleSpiderClassId;
    /**
     * Set from the CreateDate text after it passes through StringUtils.filterNull and
     * DateTimeHelper.ParseStringToDate, so the value for empty or malformed text depends on those
     * helpers.
     */
    private Date CreateDate;
    /**
     * State, IsDefaultSubscribe and IsFixed hold the raw ints the server sends; nothing here
     * limits them to 0 or 1.
     */
    private int State;
    /**
     * Stored as sent; this class does not order anything by it.
     */
    private int Sort;
    private int IsDefaultSubscribe;
    private int PicSliderChannelId;
    private String WeixinArticleSpiderIntro;
    private int IsFixed;
    private String WeixinArticleSpiderClassName;

    public int getWeixinArticleSpiderId() {
        return WeixinArticleSpiderId;
    }

    public void setWeixinArticleSpiderId(int weixinArticleSpiderId) {
        WeixinArticleSpiderId = weixinArticleSpiderId;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public String getWeixinName() {
        return WeixinName;
    }

    public void setWeixinName(String weixinName) {
        WeixinName = weixinName;
    }

    public String getWeixinNikeName() {
        return WeixinNikeName;
    }

    public void setWeixinNikeName(String weixinNikeName) {
        WeixinNikeName = weixinNikeName;
    }

    public String getWeixinAvatarUploadFilePath() {
        return WeixinAvatarUploadFilePath;
    }

    public void setWeixinAvatarUploadFilePath(String weixinAvatarUploadFilePath) {
        WeixinAvatarUploadFilePath = weixinAvatarUploadFilePath;
    }

    public String getWeixinOwner() {
        return WeixinOwner;
    }

    public void setWeixinOwner(String weixinOwner) {
        WeixinOwner = weixinOwner;
    }

    public int getWeixinArticleSpiderClassId() {
        return WeixinArticleSpiderClassId;
    }

    public void setWeixinArticleSpiderClassId(int weixinArticleSpiderClassId) {
        WeixinArticleSpiderClassId = weixinArticleSpiderClassId;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getIsDefaultSubscribe() {
        return IsDefaultSubscribe;
    }

    public void setIsDefaultSubscribe(int isDefaultSubscribe) {
        IsDefaultSubscribe = isDefaultSubscribe;
    }

    public int getPicSliderChannelId() {
        return PicSliderChannelId;
    }

    public void setPicSliderChannelId(int picSliderChannelId) {
        PicSliderChannelId = picSliderChannelId;
    }

    public String getWeixinArticleSpiderIntro() {
        return WeixinArticleSpiderIntro;
    }

    public void setWeixinArticleSpiderIntro(String weixinArticleSpiderIntro) {
        WeixinArticleSpiderIntro = weixinArticleSpiderIntro;
    }

    public int getIsFixed() {
        return IsFixed;
    }

    public void setIsFixed(int isFixed) {
        IsFixed = isFixed;
    }

    public String getWeixinArticleSpiderClassName() {
        return WeixinArticleSpiderClassName;
    }

    public void setWeixinArticleSpiderClassName(String weixinArticleSpiderClassName) {
        WeixinArticleSpiderClassName = weixinArticleSpiderClassName;
    }

    //解析list json
    public void ParseJson(JSONObject j) {
        // Keys are read in a fixed order and each setter runs at once, so a missing or wrongly
        // typed key stops parsing at that point. Fields set earlier keep their new values, later
        // ones keep their defaults (0 or null), and the caller gets no signal because the
        // JSONException is only printed.
        try {
            setWeixinArticleSpiderId(j.getInt("WeixinArticleSpiderId"));
            setSiteId(j.getInt("SiteId"));
            setChannelId(j.getInt("ChannelId"));
            setWeixinName(j.getString("WeixinName"));
            setWeixinNikeName(j.getString("WeixinNikeName"));
            setWeixinAvatarUploadFilePath(j.getString("WeixinAvatarUploadFilePath"));
            setWeixinOwner(j.getString("WeixinOwner"));
            setWeixinArticleSpiderClassId(j.getInt("WeixinArticleSpiderClassId"));
            setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(j.getString("CreateDate"))));
            setState(j.getInt("State"));
            setSort(j.getInt("Sort"));
            setIsDefaultSubscribe(j.getInt("IsDefaultSubscribe"));
            setPicSliderChannelId(j.getInt("PicSliderChannelId"));
            setWeixinArticleSpiderIntro(j.getString("WeixinArticleSpiderIntro"));
            setIsFixed(j.getInt("IsFixed"));
            setWeixinArticleSpiderClassName(j.getString("WeixinArticleSpiderClassName"));
        }
        catch(JSONException e) {
            // The exception is swallowed, so AttentionCollections still adds this partly filled
            // object to its list.
            e.printStackTrace();
        }
    }
}
