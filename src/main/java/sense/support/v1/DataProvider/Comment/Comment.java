/*
 * Serializable model of one comment, with a field and a getter/setter pair per attribute.
 * ParseJson fills every field from one JSON object: numbers come from optInt and text from
 * optString passed through StringUtils.filterNull. The creation time is produced by
 * DateTimeHelper.ParseStringToDate from that filtered text. CommentCollections builds instances
 * this way from server lists. CommentData reads the same getters back when it submits a new
 * comment.
 */
package sense.support.v1.DataProvider.Comment;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 评论--实体模型
 */
public class Comment implements Serializable {
    // 评论主键
    private int CommentId;
    // 站点ID
    private int SiteId;
    // 频道ID
    private int ChannelId;
    // 评论对象ID(如资讯ID)
    private int TableId;
    // 评论对象类型(如资讯为7)
    private int TableType;
    // 评论类型
    private int CommentType;
    // 评论会员ID
    private int UserId;
    // 评论会员名
    private String UserName;
    // 游客名
    private String GuestName;
    // 游客邮箱
    private String GuestEmail;
    // 主题
    private String Subject;
    // 内容
    private String Content;
    // 评论时间
    private Date CreateDate;
    // 评论人头像(相对地址或完整地址)
    private String Avatar;

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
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

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int tableId) {
        TableId = tableId;
    }

    public int getTableType() {
        return TableType;
    }

    public void setTableType(int tableType) {
        TableType = tableType;
    }

    public int getCommentType() {
        return CommentType;
    }

    public void setCommentType(int commentType) {
        CommentType = commentType;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getGuestEmail() {
        return GuestEmail;
    }

    public void setGuestEmail(String guestEmail) {
        GuestEmail = guestEmail;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public Date getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    /**
     * 解析JSON
     *
     * @param json 单条评论
     */
    public void ParseJson(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric key, so absent ids read as 0 instead of
        // throwing.
        setCommentId(json.optInt("CommentId"));
        setSiteId(json.optInt("SiteId"));
        setChannelId(json.optInt("ChannelId"));
        setTableId(json.optInt("TableId"));
        setTableType(json.optInt("TableType"));
        setCommentType(json.optInt("CommentType"));
        setUserId(json.optInt("UserId"));
        // optString does not throw for a missing key; each text value passes through filterNull
        // before it is stored.
        setUserName(StringUtils.filterNull(json.optString("UserName")));
        setGuestName(StringUtils.filterNull(json.optString("GuestName")));
        setGuestEmail(StringUtils.filterNull(json.optString("GuestEmail")));
        setSubject(StringUtils.filterNull(json.optString("Subject")));
        setContent(StringUtils.filterNull(json.optString("Content")));
        // The date is parsed from the filtered text; what an unparsable value yields depends on
        // DateTimeHelper.
        setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.optString("CreateDate"))));
        setAvatar(StringUtils.filterNull(json.optString("Avatar")));
    }
}
