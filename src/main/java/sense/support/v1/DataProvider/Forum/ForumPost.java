/*
 * Holds one forum post or topic: its author, content, access and reward values, and avatar file
 * paths, filled by setters or from JSON. ParseJson copies each value from a key named like its
 * field, in declaration order. It passes text through StringUtils.filterNull and also sends the
 * post time through DateTimeHelper.ParseStringToDate. ParseJsonForOne unwraps a create response
 * and delegates to ParseJson, while ForumPostCollections calls ParseJson once per list element.
 */
package sense.support.v1.DataProvider.Forum;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 帖子模型
 */
public class ForumPost {

	/**
	 * Post identifier from the ForumPostId key, stored without any range check.
	 */
	private int ForumPostId;

	/**
	 * 站点ID
	 */
	private int SiteId;

	/**
	 * 论坛ID
	 */
	private int ForumId;

	/**
	 * 帖子ID
	 */
	private int ForumTopicId;

	/**
	 * 是否为主题
	 */
	private int IsTopic;

	/**
	 * 发帖用户ID
	 */
	private int UserId;

	/**
	 * 用户名
	 */
	private String UserName;

	/**
	 * 标题
	 */
	private String ForumPostTitle;

	/**
	 * 主题内容
	 */
	private String ForumPostContent;

	/**
	 * 发表时间
	 */
	private Date PostTime;

	/**
	 * 帖子分类ID
	 */
	private int ForumTopicClass;

	/**
	 * 帖子审核标志
	 */
	private int ForumTopicAudit;

	/**
	 * 帖子权限
	 */
	private int ForumTopicAccess;

	/**
	 * 帖子付费查看的论坛币数量
	 */
	private int AccessLimitNumber;

	/***
	 * 帖子访问权限内容
	 */
	private String AccessLimitContent;

	/**
	 * 是否显示签名
	 */
	private int ShowSign;

	/**
	 * 发帖者IP
	 */
	private String PostIp;

	/**
	 * 是否买断该贴
	 */
	private int IsOneSale;

	/**
	 * 可获得论坛币
	 */
	private int AddMoney;

	/**
	 * 可获得积分
	 */
	private int AddScore;

	/**
	 * 可获得魅力值
	 */
	private int AddCharm;

	/**
	 * 可获得经验值
	 */
	private int AddExp;

	/**
	 * 显示购买用户
	 */
	private int ShowBoughtUser;

	/**
	 * 排序ID
	 */
	private int Sort;

	/**
	 * 状态
	 */
	private int State;

	/**
	 * 上传文件
	 */
	String UploadFiles;

	/**
	 * 用户头像上传文件ID
	 */
	int AvatarUploadFileId;

	/**
	 * 用户头像上传文件
	 */
	String AvatarUploadFilePath;

	/**
	 * 用户头像上传文件
	 */
	String AvatarUploadFileMobilePath;

	/**
	 * 用户头像上传文件
	 */
	String AvatarUploadFilePadPath;

	/**
	 * Each getter and setter below only reads or writes its field. The last five fields have
	 * package access, so classes in this package can also change them directly, bypassing the
	 * setters.
	 */
	public int getForumPostId() {
		return ForumPostId;
	}

	public void setForumPostId(int forumPostId) {
		ForumPostId = forumPostId;
	}

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	public int getForumId() {
		return ForumId;
	}

	public void setForumId(int forumId) {
		ForumId = forumId;
	}

	public int getForumTopicId() {
		return ForumTopicId;
	}

	public void setForumTopicId(int forumTopicId) {
		ForumTopicId = forumTopicId;
	}

	public int getIsTopic() {
		return IsTopic;
	}

	public void setIsTopic(int isTopic) {
		IsTopic = isTopic;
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

	public String getForumPostTitle() {
		return ForumPostTitle;
	}

	public void setForumPostTitle(String forumPostTitle) {
		ForumPostTitle = forumPostTitle;
	}

	public String getForumPostContent() {
		return ForumPostContent;
	}

	public void setForumPostContent(String forumPostContent) {
		ForumPostContent = forumPostContent;
	}

	/**
	 * Returns the held Date itself, so changing it changes this post's time.
	 */
	public Date getPostTime() {
		return PostTime;
	}

	/**
	 * Keeps the caller's Date reference without copying it.
	 */
	public void setPostTime(Date postTime) {
		PostTime = postTime;
	}

	public int getForumTopicClass() {
		return ForumTopicClass;
	}

	public void setForumTopicClass(int forumTopicClass) {
		ForumTopicClass = forumTopicClass;
	}

	public int getForumTopicAudit() {
		return ForumTopicAudit;
	}

	public void setForumTopicAudit(int forumTopicAudit) {
		ForumTopicAudit = forumTopicAudit;
	}

	public int getForumTopicAccess() {
		return ForumTopicAccess;
	}

	public void setForumTopicAccess(int forumTopicAccess) {
		ForumTopicAccess = forumTopicAccess;
	}

	public int getAccessLimitNumber() {
		return AccessLimitNumber;
	}

	public void setAccessLimitNumber(int accessLimitNumber) {
		AccessLimitNumber = accessLimitNumber;
	}

	public String getAccessLimitContent() {
		return AccessLimitContent;
	}

	public void setAccessLimitContent(String accessLimitContent) {
		AccessLimitContent = accessLimitContent;
	}

	public int getShowSign() {
		return ShowSign;
	}

	public void setShowSign(int showSign) {
		ShowSign = showSign;
	}

	public String getPostIp() {
		return PostIp;
	}

	public void setPostIp(String postIp) {
		PostIp = postIp;
	}

	public int getIsOneSale() {
		return IsOneSale;
	}

	public void setIsOneSale(int isOneSale) {
		IsOneSale = isOneSale;
	}

	public int getAddMoney() {
		return AddMoney;
	}

	public void setAddMoney(int addMoney) {
		AddMoney = addMoney;
	}

	public int getAddScore() {
		return AddScore;
	}

	public void setAddScore(int addScore) {
		AddScore = addScore;
	}

	public int getAddCharm() {
		return AddCharm;
	}

	public void setAddCharm(int addCharm) {
		AddCharm = addCharm;
	}

	public int getAddExp() {
		return AddExp;
	}

	public void setAddExp(int addExp) {
		AddExp = addExp;
	}

	public int getShowBoughtUser() {
		return ShowBoughtUser;
	}

	public void setShowBoughtUser(int showBoughtUser) {
		ShowBoughtUser = showBoughtUser;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getUploadFiles() {
		return UploadFiles;
	}

	public void setUploadFiles(String uploadFiles) {
		UploadFiles = uploadFiles;
	}

	public int getAvatarUploadFileId() {
		return AvatarUploadFileId;
	}

	public void setAvatarUploadFileId(int avatarUploadFileId) {
		AvatarUploadFileId = avatarUploadFileId;
	}

	public String getAvatarUploadFilePath() {
		return AvatarUploadFilePath;
	}

	public void setAvatarUploadFilePath(String avatarUploadFilePath) {
		AvatarUploadFilePath = avatarUploadFilePath;
	}

	public String getAvatarUploadFileMobilePath() {
		return AvatarUploadFileMobilePath;
	}

	public void setAvatarUploadFileMobilePath(String avatarUploadFileMobilePath) {
		AvatarUploadFileMobilePath = avatarUploadFileMobilePath;
	}

	public String getAvatarUploadFilePadPath() {
		return AvatarUploadFilePadPath;
	}

	public void setAvatarUploadFilePadPath(String avatarUploadFilePadPath) {
		AvatarUploadFilePadPath = avatarUploadFilePadPath;
	}

	/**
	 * Every key must exist and every int key must be numeric. The setters run top to bottom, and a
	 * JSONException stops parsing partway: earlier fields stay set, later ones keep their previous
	 * values, and only a trace is printed. For example, without an AccessLimitContent key, the
	 * fields through AccessLimitNumber are filled and those from ShowSign onward are not.
	 */
	public void ParseJson(JSONObject json_obj) {
		try {
			setForumPostId(json_obj.getInt("ForumPostId"));

			setSiteId(json_obj.getInt("SiteId"));

			setForumId(json_obj.getInt("ForumId"));

			setForumTopicId(json_obj.getInt("ForumTopicId"));

			setIsTopic(json_obj.getInt("IsTopic"));

			setUserId(json_obj.getInt("UserId"));

			setUserName(StringUtils.filterNull(json_obj.getString("UserName")));

			setForumPostTitle(StringUtils.filterNull(json_obj
					.getString("ForumPostTitle")));

			setForumPostContent(StringUtils.filterNull(json_obj
					.getString("ForumPostContent")));

			// PostTime is read as text and converted by DateTimeHelper.ParseStringToDate, and
			// whatever Date it returns is stored.
			setPostTime(DateTimeHelper.ParseStringToDate(StringUtils
					.filterNull(json_obj.getString("PostTime"))));

			setForumTopicClass(json_obj.getInt("ForumTopicClass"));

			setForumTopicAudit(json_obj.getInt("ForumTopicAudit"));

			setForumTopicAccess(json_obj.getInt("ForumTopicAccess"));

			setAccessLimitNumber(json_obj.getInt("AccessLimitNumber"));

			setAccessLimitContent(StringUtils.filterNull(json_obj
					.getString("AccessLimitContent")));

			setShowSign(json_obj.getInt("ShowSign"));

			setPostIp(StringUtils.filterNull(json_obj.getString("PostIp")));

			setIsOneSale(json_obj.getInt("IsOneSale"));

			setAddMoney(json_obj.getInt("AddMoney"));

			setAddScore(json_obj.getInt("AddScore"));

			setAddCharm(json_obj.getInt("AddCharm"));

			setAddExp(json_obj.getInt("AddExp"));

			setShowBoughtUser(json_obj.getInt("ShowBoughtUser"));

			setSort(json_obj.getInt("Sort"));

			setState(json_obj.getInt("State"));

			// UploadFiles is kept as one string; nothing here splits it.
			setUploadFiles(StringUtils.filterNull(json_obj
					.getString("UploadFiles")));

			// The avatar comes as an id plus three path variants, each read from its own key, so
			// parsing can stop between them.
			setAvatarUploadFileId(json_obj.getInt("AvatarUploadFileId"));

			setAvatarUploadFilePath(StringUtils.filterNull(json_obj
					.getString("AvatarUploadFilePath")));

			setAvatarUploadFileMobilePath(StringUtils.filterNull(json_obj
					.getString("AvatarUploadFileMobilePath")));

			setAvatarUploadFilePadPath(StringUtils.filterNull(json_obj
					.getString("AvatarUploadFilePadPath")));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析单个对象
	 * 
	 * @param result
	 */
	public int ParseJsonForOne(String result) {
		// Starts at 0, so a response whose result_code cannot be read returns 0, the same value as
		// a successful call with code 0.
		int result_code = 0;
		try {
			// The string is parsed twice, once for the code and once for the body. A negative code
			// returns at once with no field changed; for example, code -1 returns -1. Code 1
			// without a forum_post_create object prints the exception and still returns 1.
			result_code = new JSONObject(result).getInt("result_code");
			if (result_code >= 0) {
				JSONObject json_obj = new JSONObject(result)
						.getJSONObject("forum_post_create");
				// A key missing inside forum_post_create is caught within ParseJson, so this
				// method still returns the code even when the post may be only partly filled.
				ParseJson(json_obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result_code;
	}
}
