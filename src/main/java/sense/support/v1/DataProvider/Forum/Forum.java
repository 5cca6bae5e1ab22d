/*
 * Holds one forum's settings, counters and latest-post details as a plain data object, filled
 * either through its setters or from one JSON object by ParseJson. ParseJson reads each value from
 * a key spelled exactly like its field, in declaration order, and calls the matching setter. Text
 * values pass through StringUtils.filterNull, and the last-post time also passes through
 * DateTimeHelper.ParseStringToDate, before they are stored. ForumCollections builds one instance
 * per element of a server list and calls ParseJson on it.
 */
package sense.support.v1.DataProvider.Forum;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 论坛模型
 */
public class Forum {

	/**
	 * Forum identifier read from the ForumId key; nothing here checks its range, so a zero or
	 * negative value from the server is stored as given.
	 */
	private int ForumId;
	/**
	 * 站点ID
	 */
	private int SiteId;
	/**
	 * 论坛名称
	 */
	private String ForumName;

	/**
	 * 论坛类型
	 */
	private int ForumType;

	/**
	 * 论坛访问权限 || 用户等级
	 */
	private int ForumAccess;

	/**
	 * 论坛访问权限限定条件|| 会员ID串
	 */
	private String ForumAccessLimit;

	/**
	 * 游客可访问
	 */
	private int ForumGuestAccess;

	/**
	 * 论坛模式
	 */
	private int ForumMode;

	/**
	 * 论坛发帖模式
	 */
	private int ForumAuditType;

	/**
	 * 论坛描述
	 */
	private String ForumInfo;

	/***
	 * 论坛规则
	 */
	private String ForumRule;

	/**
	 * 推荐权重
	 */
	private int ForumRank;

	/**
	 * 广告内容
	 */
	private String ForumAdContent;

	/**
	 * 论坛上级ID
	 */
	private int ParentId;

	/**
	 * 排序
	 */
	private int Sort;

	/**
	 * 最后帖子ID
	 */
	private int LastForumTopicId;

	/**
	 * 最后帖子主题
	 */
	private String LastForumTopicTitle;

	/**
	 * 最后用户名
	 */
	private String LastUserName;

	/**
	 * 最后用户ID
	 */
	private int LastUserId;

	/**
	 * 最后发表时间
	 */
	private Date LastPostTime;

	/**
	 * 最后发表信息
	 */
	private String LastPostInfo;

	/**
	 * 显示最后帖子信息
	 */
	private int ShowLastPostInfo;

	/**
	 * 当天新帖数量
	 */
	private int NewCount;

	/**
	 * 主题数量
	 */
	private int TopicCount;

	/**
	 * 回复数量
	 */
	private int PostCount;

	/**
	 * 显示在线用户
	 */
	private int ShowOnlineUser;

	/**
	 * 自动开通帖子
	 */
	private int AutoOpTopic;

	/**
	 * 自动给标题加前缀
	 */
	private int AutoAddTopicTitlePre;

	/**
	 * 关闭论坛上传
	 */
	private int CloseUpload;

	/**
	 * 状态
	 */
	private int State;

	/**
	 * 是否操作
	 */
	private int IsOperate;

	/**
	 * 论坛广告图1
	 */
	private int ForumPic1UploadFileId;

	/**
	 * 论坛广告图1
	 */
	private String ForumPic1UploadFilePath;

	/**
	 * 论坛广告图2
	 */
	private int ForumPic2UploadFileId;

	/**
	 * 论坛广告图2
	 */
	private String ForumPic2UploadFilePath;

	/**
	 * Each getter and setter below only reads or writes its field, with no validation or
	 * defaulting. An instance that was never parsed keeps the Java defaults: 0 for ints, and null
	 * for strings and the date.
	 */
	public int getForumId() {
		return ForumId;
	}

	public void setForumId(int forumId) {
		ForumId = forumId;
	}

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	public String getForumName() {
		return ForumName;
	}

	public void setForumName(String forumName) {
		ForumName = forumName;
	}

	public int getForumType() {
		return ForumType;
	}

	public void setForumType(int forumType) {
		ForumType = forumType;
	}

	public int getForumAccess() {
		return ForumAccess;
	}

	public void setForumAccess(int forumAccess) {
		ForumAccess = forumAccess;
	}

	public String getForumAccessLimit() {
		return ForumAccessLimit;
	}

	public void setForumAccessLimit(String forumAccessLimit) {
		ForumAccessLimit = forumAccessLimit;
	}

	public int getForumGuestAccess() {
		return ForumGuestAccess;
	}

	public void setForumGuestAccess(int forumGuestAccess) {
		ForumGuestAccess = forumGuestAccess;
	}

	public int getForumMode() {
		return ForumMode;
	}

	public void setForumMode(int forumMode) {
		ForumMode = forumMode;
	}

	public int getForumAuditType() {
		return ForumAuditType;
	}

	public void setForumAuditType(int forumAuditType) {
		ForumAuditType = forumAuditType;
	}

	public String getForumInfo() {
		return ForumInfo;
	}

	public void setForumInfo(String forumInfo) {
		ForumInfo = forumInfo;
	}

	public String getForumRule() {
		return ForumRule;
	}

	public void setForumRule(String forumRule) {
		ForumRule = forumRule;
	}

	public int getForumRank() {
		return ForumRank;
	}

	public void setForumRank(int forumRank) {
		ForumRank = forumRank;
	}

	public String getForumAdContent() {
		return ForumAdContent;
	}

	public void setForumAdContent(String forumAdContent) {
		ForumAdContent = forumAdContent;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getLastForumTopicId() {
		return LastForumTopicId;
	}

	public void setLastForumTopicId(int lastForumTopicId) {
		LastForumTopicId = lastForumTopicId;
	}

	public String getLastForumTopicTitle() {
		return LastForumTopicTitle;
	}

	public void setLastForumTopicTitle(String lastForumTopicTitle) {
		LastForumTopicTitle = lastForumTopicTitle;
	}

	public String getLastUserName() {
		return LastUserName;
	}

	public void setLastUserName(String lastUserName) {
		LastUserName = lastUserName;
	}

	public int getLastUserId() {
		return LastUserId;
	}

	public void setLastUserId(int lastUserId) {
		LastUserId = lastUserId;
	}

	/**
	 * Returns the held Date object itself, so a caller that changes it also changes this forum's
	 * value.
	 */
	public Date getLastPostTime() {
		return LastPostTime;
	}

	/**
	 * Stores the given reference without copying it, so later changes the caller makes to that
	 * Date show through here.
	 */
	public void setLastPostTime(Date lastPostTime) {
		LastPostTime = lastPostTime;
	}

	public String getLastPostInfo() {
		return LastPostInfo;
	}

	public void setLastPostInfo(String lastPostInfo) {
		LastPostInfo = lastPostInfo;
	}

	public int getShowLastPostInfo() {
		return ShowLastPostInfo;
	}

	public void setShowLastPostInfo(int showLastPostInfo) {
		ShowLastPostInfo = showLastPostInfo;
	}

	public int getNewCount() {
		return NewCount;
	}

	public void setNewCount(int newCount) {
		NewCount = newCount;
	}

	public int getTopicCount() {
		return TopicCount;
	}

	public void setTopicCount(int topicCount) {
		TopicCount = topicCount;
	}

	public int getPostCount() {
		return PostCount;
	}

	public void setPostCount(int postCount) {
		PostCount = postCount;
	}

	public int getShowOnlineUser() {
		return ShowOnlineUser;
	}

	public void setShowOnlineUser(int showOnlineUser) {
		ShowOnlineUser = showOnlineUser;
	}

	public int getAutoOpTopic() {
		return AutoOpTopic;
	}

	public void setAutoOpTopic(int autoOpTopic) {
		AutoOpTopic = autoOpTopic;
	}

	public int getAutoAddTopicTitlePre() {
		return AutoAddTopicTitlePre;
	}

	public void setAutoAddTopicTitlePre(int autoAddTopicTitlePre) {
		AutoAddTopicTitlePre = autoAddTopicTitlePre;
	}

	public int getCloseUpload() {
		return CloseUpload;
	}

	public void setCloseUpload(int closeUpload) {
		CloseUpload = closeUpload;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getIsOperate() {
		return IsOperate;
	}

	public void setIsOperate(int isOperate) {
		IsOperate = isOperate;
	}

	public int getForumPic1UploadFileId() {
		return ForumPic1UploadFileId;
	}

	public void setForumPic1UploadFileId(int forumPic1UploadFileId) {
		ForumPic1UploadFileId = forumPic1UploadFileId;
	}

	public String getForumPic1UploadFilePath() {
		return ForumPic1UploadFilePath;
	}

	public void setForumPic1UploadFilePath(String forumPic1UploadFilePath) {
		ForumPic1UploadFilePath = forumPic1UploadFilePath;
	}

	public int getForumPic2UploadFileId() {
		return ForumPic2UploadFileId;
	}

	public void setForumPic2UploadFileId(int forumPic2UploadFileId) {
		ForumPic2UploadFileId = forumPic2UploadFileId;
	}

	public String getForumPic2UploadFilePath() {
		return ForumPic2UploadFilePath;
	}

	public void setForumPic2UploadFilePath(String forumPic2UploadFilePath) {
		ForumPic2UploadFilePath = forumPic2UploadFilePath;
	}

	/**
	 * Fills this object from one server JSON object. Every key must be present and int keys must
	 * be numeric, or getInt and getString throw JSONException. The setters run in the order below,
	 * so if one key fails, each field set before it keeps its new value and the rest keep what
	 * they held before. The exception is only printed. For example, an object lacking ForumMode
	 * sets ForumId through ForumGuestAccess and then stops, leaving ForumMode, ForumAuditType and
	 * every later field unchanged.
	 */
	public void ParseJson(JSONObject json_obj) {
		try {
			// getInt also accepts a numeric string, so "12" is stored as 12.
			setForumId(json_obj.getInt("ForumId"));

			setSiteId(json_obj.getInt("SiteId"));

			// Text keys are read with getString and handed to StringUtils.filterNull before the
			// setter sees them; a missing key throws before filterNull is reached.
			setForumName(StringUtils.filterNull(json_obj
					.getString("ForumName")));

			setForumType(json_obj.getInt("ForumType"));

			setForumAccess(json_obj.getInt("ForumAccess"));

			setForumAccessLimit(StringUtils.filterNull(json_obj
					.getString("ForumAccessLimit")));

			setForumGuestAccess(json_obj.getInt("ForumGuestAccess"));

			setForumMode(json_obj.getInt("ForumMode"));

			setForumAuditType(json_obj.getInt("ForumAuditType"));

			setForumInfo(StringUtils
					.filterNull(json_obj.getString("ForumInfo")));

			setForumRule(StringUtils
					.filterNull(json_obj.getString("ForumRule")));

			setForumRank(json_obj.getInt("ForumRank"));

			setForumAdContent(StringUtils.filterNull(json_obj
					.getString("ForumAdContent")));

			setParentId(json_obj.getInt("ParentId"));

			setSort(json_obj.getInt("Sort"));

			setLastForumTopicId(json_obj.getInt("LastForumTopicId"));

			setLastForumTopicTitle(StringUtils.filterNull(json_obj
					.getString("LastForumTopicTitle")));

			setLastUserName(StringUtils.filterNull(json_obj
					.getString("LastUserName")));

			setLastUserId(json_obj.getInt("LastUserId"));

			// The time arrives as text and goes through getString, then StringUtils.filterNull,
			// then DateTimeHelper.ParseStringToDate, and the returned Date is stored as is. A
			// missing LastPostTime key ends parsing here, leaving LastPostInfo and every later
			// field untouched.
			setLastPostTime(DateTimeHelper.ParseStringToDate(StringUtils
					.filterNull(json_obj.getString("LastPostTime"))));

			setLastPostInfo(StringUtils.filterNull(json_obj
					.getString("LastPostInfo")));

			setShowLastPostInfo(json_obj.getInt("ShowLastPostInfo"));

			setNewCount(json_obj.getInt("NewCount"));

			setTopicCount(json_obj.getInt("TopicCount"));

			setPostCount(json_obj.getInt("PostCount"));

			setShowOnlineUser(json_obj.getInt("ShowOnlineUser"));

			setAutoOpTopic(json_obj.getInt("AutoOpTopic"));

			setAutoAddTopicTitlePre(json_obj.getInt("AutoAddTopicTitlePre"));

			setCloseUpload(json_obj.getInt("CloseUpload"));

			setState(json_obj.getInt("State"));

			setIsOperate(json_obj.getInt("IsOperate"));

			// Each advert picture comes as an id key plus a path key, read separately. If parsing
			// stops between the two, the id is set and the path is not.
			setForumPic1UploadFileId(json_obj.getInt("ForumPic1UploadFileId"));

			setForumPic1UploadFilePath(StringUtils.filterNull(json_obj
					.getString("ForumPic1UploadFilePath")));

			setForumPic2UploadFileId(json_obj.getInt("ForumPic2UploadFileId"));

			setForumPic2UploadFilePath(StringUtils.filterNull(json_obj
					.getString("ForumPic2UploadFilePath")));

		} catch (JSONException e) {
			// Because the exception is swallowed, a caller cannot tell a partial parse from a full
			// one; ForumCollections adds the object to its list either way.
			e.printStackTrace();
		}
	}
}
