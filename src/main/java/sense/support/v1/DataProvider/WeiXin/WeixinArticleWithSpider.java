/*
 * Holds one article record from a spider feed: its channel, title, picture path, intro, link,
 * creation time, sort order, hit count, account name, avatar path and a per-user flag. ParseJson
 * fills every field from a JSONObject whose keys match the field names. It uses the org.json
 * getters, which throw JSONException on a missing or mistyped key. String values pass through
 * StringUtils.filterNull, and the creation time also passes through
 * DateTimeHelper.ParseStringToDate. The other methods are plain accessors.
 */
package sense.support.v1.DataProvider.WeiXin;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class WeixinArticleWithSpider {
    /**
     * 文章ID
     */
    private int WeixinArticleId;
    /**
     * 爬虫ID
     */
    private int WeixinArticleSpiderId;
    /**
     * 频道ID
     */
    private int ChannelId;
    /**
     * 文章标题
     */
    private String WeixinArticleTitle;
    /**
     * 图片
     */
    private String WeixinArticleTitlePicUploadFilePath;
    /**
     * 文章简介
     */
    private String WeixinArticleIntro;
    /**
     * 文章链接地址
     */
    private String WeixinArticleDirectUrl;
    /**
     * 创建时间
     */
    private Date CreateDate;
    /**
     * 排序
     */
    private int Sort;
    /**
     * 点击数
     */
    private int AllHit;
    /**
     * 公众号名称
     */
    private String WeixinNikeName;
    /**
     * 公众号缩略图片
     */
    private String WeixinAvatarUploadFilePath;

    /**
     * 本人是否已读过（0，未读过；1已读过）
     */
    private int HasSubscribed;

    public int getWeixinArticleId() {
        return WeixinArticleId;
    }

    public void setWeixinArticleId(int weixinArticleId) {
        WeixinArticleId = weixinArticleId;
    }

    public int getWeixinArticleSpiderId() {
        return WeixinArticleSpiderId;
    }

    public void setWeixinArticleSpiderId(int weixinArticleSpiderId) {
        WeixinArticleSpiderId = weixinArticleSpiderId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public void setAllHit(int allHit) {
        AllHit = allHit;
    }


    public String getWeixinArticleTitle() {
        return WeixinArticleTitle;
    }

    public void setWeixinArticleTitle(String weixinArticleTitle) {
        WeixinArticleTitle = weixinArticleTitle;
    }

    public String getWeixinArticleTitlePicUploadFilePath() {
        return WeixinArticleTitlePicUploadFilePath;
    }

    public void setWeixinArticleTitlePicUploadFilePath(String weixinArticleTitlePicUploadFilePath) {
        WeixinArticleTitlePicUploadFilePath = weixinArticleTitlePicUploadFilePath;
    }

    public String getWeixinArticleIntro() {
        return WeixinArticleIntro;
    }

    public void setWeixinArticleIntro(String weixinArticleIntro) {
        WeixinArticleIntro = weixinArticleIntro;
    }

    public String getWeixinArticleDirectUrl() {
        return WeixinArticleDirectUrl;
    }

    public void setWeixinArticleDirectUrl(String weixinArticleDirectUrl) {
        WeixinArticleDirectUrl = weixinArticleDirectUrl;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public int getSort() {
        return Sort;
    }

    public int getAllHit() {
        return AllHit;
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

    public int getHasSubscribed() {
        return HasSubscribed;
    }

    public void setHasSubscribed(int hasSubscribed) {
        HasSubscribed = hasSubscribed;
    }

    /**
     * Fields are assigned in the order of the keys below, and getInt and getString throw on the
     * first missing or wrongly typed key. Fields before that key are already overwritten, while
     * every field after it keeps its earlier value (0 or null on a fresh instance). For example,
     * if only AllHit is absent, the ids, texts, date and Sort are set, but AllHit, WeixinNikeName,
     * WeixinAvatarUploadFilePath and HasSubscribed are not.
     */
    public void ParseJson(JSONObject jobj) {
        try {
            this.setWeixinArticleId(jobj.getInt("WeixinArticleId"));
            this.setWeixinArticleSpiderId(jobj.getInt("WeixinArticleSpiderId"));
            this.setChannelId(jobj.getInt("ChannelId"));
            this.setWeixinArticleTitle(StringUtils.filterNull(jobj.getString("WeixinArticleTitle")));
            this.setWeixinArticleTitlePicUploadFilePath(StringUtils.filterNull(jobj.getString("WeixinArticleTitlePicUploadFilePath")));
            this.setWeixinArticleIntro(StringUtils.filterNull(jobj.getString("WeixinArticleIntro")));
            this.setWeixinArticleDirectUrl(StringUtils.filterNull(jobj.getString("WeixinArticleDirectUrl")));
            // CreateDate is the only field stored as a Date, so its text is filtered and then
            // handed to DateTimeHelper.ParseStringToDate, and the result is stored as returned.
            this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull((jobj.getString("CreateDate")))));
            this.setSort(jobj.getInt("Sort"));
            this.setAllHit(jobj.getInt("AllHit"));

            this.setWeixinNikeName(StringUtils.filterNull(jobj.getString("WeixinNikeName")));
            this.setWeixinAvatarUploadFilePath(StringUtils.filterNull(jobj.getString("WeixinAvatarUploadFilePath")));
            // HasSubscribed is read with getInt, so a JSON boolean under this key throws and
            // leaves this field unset.
            this.setHasSubscribed(jobj.getInt("HasSubscribed"));

        } catch (JSONException e) {
            // The exception is only printed and not rethrown, so the caller gets no signal beyond
            // the log and cannot tell a partial parse from a full one.
            e.printStackTrace();
        }
    }

}
