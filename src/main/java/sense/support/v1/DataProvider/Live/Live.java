/*
 * Holds one live room's data as the server sends it, and fills itself from one JSON object in
 * ParseJson. Each field is read with optInt or optString, so a missing key does not throw: ids and
 * counts fall back to 0 and texts to an empty string. State, Sort and CreateDate stay raw strings,
 * while ShowDate goes through StringUtils.filterNull and DateTimeHelper.ParseStringToDate.
 * LiveCollections creates one instance per element of its list array.
 */
package sense.support.v1.DataProvider.Live;

import java.util.Date;

import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 配校微直播-直播间--实体模型
 */
public class Live {
    // 直播间主键
    private int LiveId;
    // 直播间标题
    private String LiveTitle;
    // 直播间说明
    private String LiveIntro;
    // 直播间链接
    private String liveUrl;
    // 创建时间
    private String CreateDate;
    // 排序
    private String Sort;
    // 审核状态 默认为False 后台可能通过东西（True）
    private String State;
    // 此稿件在网站所有频道中的总点击数（所有用户查看累计数）
    private int AllHitCount;
    // 本频道访问统计的查看数
    private int ViewCount;
    // 配图
    private String TitlePic1UploadFilePath;
    // 配图
    private String TitlePic2UploadFilePath;
    // 配图
    private String TitlePic3UploadFilePath;
    // 所属频道主键
    private int ChannelId;
    // 播出日期
    private Date ShowDate;

    /**
     * 获取直播间主键
     *
     * @return
     */
    public int getLiveId() {
        // ParseJson reads this from the LiveId key with optInt, so 0 means the key was missing or
        // not numeric.
        return LiveId;
    }

    /**
     * 设置直播间主键
     *
     * @param liveId
     */
    public void setLiveId(int liveId) {
        LiveId = liveId;
    }

    /**
     * 获取直播间标题
     *
     * @return
     */
    public String getLiveTitle() {
        return LiveTitle;
    }

    /**
     * 设置直播间标题
     *
     * @param liveTitle
     */
    public void setLiveTitle(String liveTitle) {
        LiveTitle = liveTitle;
    }

    /**
     * 获取直播间说明
     *
     * @return
     */
    public String getLiveIntro() {
        return LiveIntro;
    }

    /**
     * 设置直播间说明
     *
     * @param liveIntro
     */
    public void setLiveIntro(String liveIntro) {
        LiveIntro = liveIntro;
    }

    /**
     * 获取直播间链接
     *
     * @return
     */
    public String getLiveUrl() {
        // Read from the lower-case liveUrl key, unlike the capitalised keys used for every other
        // field.
        return liveUrl;
    }

    /**
     * 设置直播间链接
     *
     * @param liveUrl
     */
    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * 获取创建日期
     *
     * @return
     */
    public String getCreateDate() {
        return CreateDate;
    }

    /**
     * 设置创建日期
     *
     * @param createDate
     */
    public void setCreateDate(String createDate) {
        // Kept as the server's text, unlike ShowDate, so its format is whatever the response
        // carries.
        CreateDate = createDate;
    }

    /**
     * 获取排序
     *
     * @return
     */
    public String getSort() {
        // Kept as a string because ParseJson takes it with optString; callers that sort by number
        // must convert it themselves.
        return Sort;
    }

    /**
     * 设置排序
     *
     * @param sort
     */
    public void setSort(String sort) {
        Sort = sort;
    }

    /**
     * 获取审核状态 默认为False 后台可能通过东西（True）
     *
     * @return
     */
    public String getState() {
        // Stored as text from optString, so callers compare strings, not booleans.
        return State;
    }

    /**
     * 设置审核状态 默认为False 后台可能通过东西（True）
     *
     * @param state
     */
    public void setState(String state) {
        State = state;
    }

    /**
     * 获取此稿件在网站所有频道中的总点击数（所有用户查看累计数）
     *
     * @return
     */
    public int getAllHitCount() {
        // Defaults to 0 when ParseJson finds no numeric AllHitCount key, and that can't be told
        // apart from a real zero.
        return AllHitCount;
    }

    /**
     * 设置此稿件在网站所有频道中的总点击数（所有用户查看累计数）
     *
     * @param allHitCount
     */
    public void setAllHitCount(int allHitCount) {
        AllHitCount = allHitCount;
    }

    /**
     * 获取本频道访问统计的查看数
     *
     * @return
     */
    public int getViewCount() {
        // Read the same way as AllHitCount, from the ViewCount key.
        return ViewCount;
    }

    /**
     * 设置本频道访问统计的查看数
     *
     * @param viewCount
     */
    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    /**
     * 获取图片一链接
     *
     * @return
     */
    public String getTitlePic1UploadFilePath() {
        // All three picture paths are copied unchanged from their keys, so each holds an empty
        // string rather than null when the server leaves it out.
        return TitlePic1UploadFilePath;
    }

    /**
     * 设置图片一链接
     *
     * @param titlePic1UploadFilePath
     */
    public void setTitlePic1UploadFilePath(String titlePic1UploadFilePath) {
        TitlePic1UploadFilePath = titlePic1UploadFilePath;
    }

    /**
     * 获取图片二链接
     *
     * @return
     */
    public String getTitlePic2UploadFilePath() {
        return TitlePic2UploadFilePath;
    }

    /**
     * 设置图片二链接
     *
     * @param titlePic2UploadFilePath
     */
    public void setTitlePic2UploadFilePath(String titlePic2UploadFilePath) {
        TitlePic2UploadFilePath = titlePic2UploadFilePath;
    }

    /**
     * 获取图片三链接
     *
     * @return
     */
    public String getTitlePic3UploadFilePath() {
        return TitlePic3UploadFilePath;
    }

    /**
     * 设置图片三链接
     *
     * @param titlePic3UploadFilePath
     */
    public void setTitlePic3UploadFilePath(String titlePic3UploadFilePath) {
        TitlePic3UploadFilePath = titlePic3UploadFilePath;
    }

    /**
     * 获取所属频道主键
     *
     * @return
     */
    public int getChannelId() {
        // Parsed with optInt like the other ids; the list request in LiveData uses its own Channel
        // object, not this value.
        return ChannelId;
    }

    /**
     * 设置所属频道主键
     *
     * @param channelId
     */
    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    /**
     * 获取播出日期
     *
     * @return
     */
    public Date getShowDate() {
        // Holds whatever DateTimeHelper.ParseStringToDate returns for the filtered ShowDate text.
        return ShowDate;
    }

    /**
     * 设置播出日期
     *
     * @param showDate
     */
    public void setShowDate(Date showDate) {
        ShowDate = showDate;
    }

    /**
     * 解析Json
     *
     * @param json
     */
    public void ParseJson(JSONObject json) {
        // 直播间主键
        setLiveId(json.optInt("LiveId"));
        // 直播间标题
        setLiveTitle(json.optString("LiveTitle"));
        // 直播间说明
        setLiveIntro(json.optString("LiveIntro"));
        // 直播间链接
        setLiveUrl(json.optString("liveUrl"));
        // 创建时间
        setCreateDate(json.optString("CreateDate"));
        // 排序
        setSort(json.optString("Sort"));
        // 审核状态 默认为False 后台可能通过东西（True）
        setState(json.optString("State"));
        // 此稿件在网站所有频道中的总点击数（所有用户查看累计数）
        setAllHitCount(json.optInt("AllHitCount"));
        // 本频道访问统计的查看数
        setViewCount(json.optInt("ViewCount"));
        // 配图1
        setTitlePic1UploadFilePath(json.optString("TitlePic1UploadFilePath"));
        // 配图2
        setTitlePic2UploadFilePath(json.optString("TitlePic2UploadFilePath"));
        // 配图3
        setTitlePic3UploadFilePath(json.optString("TitlePic3UploadFilePath"));
        // 所属频道主键
        setChannelId(json.optInt("ChannelId"));
        // 播出日期
        setShowDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.optString("ShowDate"))));
    }

}
