/*
 * Holds one forum topic record and fills it from server JSON. ParseJson copies each key of a topic
 * object into the fields through the setters, passing strings through StringUtils.filterNull and
 * dates through DateTimeHelper.ParseStringToDate; ForumTopicCollections calls it once per list
 * element. ParseJsonForOne takes a whole response string, returns its result_code and, only when
 * that code is zero or more, parses the nested forum_topic_create object into this same instance.
 * ForumPostData reads getForumTopicId for its topic list request and cache key.
 */
package sense.support.v1.DataProvider.Forum;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class ForumTopic {
	
	/**
	 * Must be above 0 for ForumPostData's topic list request, which sends it as forum_topic_id and
	 * puts it in the cache file name.
	 */
	private int ForumTopicId;
	private String ForumTopicTitle;
	/**
	 * Class, type id, audit and access flags are kept as the raw ints read from JSON, with no
	 * range checks.
	 */
	private int ForumTopicClass;
	private int ForumTopicTypeId;
	private String ForumTopicTypeName;
	private int ForumTopicAudit;
	private int ForumTopicAccess;
	private int ForumId;
	private int SiteId;
	/**
	 * PostTime, LastPostTime, TopBeginTime, TopEndTime and LightEndTime hold whatever
	 * DateTimeHelper.ParseStringToDate returns for the filtered server string.
	 */
	private Date PostTime;
	private int UserId;
	private String UserName;
	/**
	 * The last-post id, user id and user name are filled from their own keys, apart from the
	 * topic's UserId and UserName.
	 */
	private int LastForumPostId;
	private int LastForumPostUserId;
	private String LastForumPostUserName;
	private Date LastPostTime;
	private int ForumTopicMood;
	private int ForumTopicAttach;
	private String ForumTopicTag;
	/**
	 * Title styling values are stored as plain ints exactly as the server sends them.
	 */
	private int TitleBold;
	private int TitleColor;
	private int TitleBgImage;
	private Date TopBeginTime;
	private Date TopEndTime;
	private int HitCount;
	private int ReplyCount;
	private int Score;
	private int Sort;
	private int State;
	private int IsLight;
	private Date LightEndTime;
	private int RecLevel;
	/**
	 * The four Add values come from matching keys and are not combined or checked here.
	 */
	private int AddMoney;
	private int AddScore;
	private int AddCharm;
	private int AddExp;
	/**
	 * Three numbered content slots each pair an id with a path, filled from keys ending in 1, 2
	 * and 3.
	 */
	private int ContentUploadFileId1;
	private String ContentUploadFilePath1;
	private int ContentUploadFileId2;
	private String ContentUploadFilePath2;
	private int ContentUploadFileId3;
	private String ContentUploadFilePath3;
	/**
	 * One avatar id with three path strings, each from its own key.
	 */
	private int AvatarUploadFileId;
	private String AvatarUploadFilePath;
	private String AvatarUploadFileMobilePath;
	private String AvatarUploadFilePadPath;

	public int getForumTopicId() {
		return this.ForumTopicId;
	}

	/**
	 * The accessors only read or write their field; none of them validate, and ParseJson assigns
	 * every field through these setters.
	 */
	public void setForumTopicId(int forumTopicId) {
		this.ForumTopicId = forumTopicId;
	}

	public String getForumTopicTitle() {
		return this.ForumTopicTitle;
	}

	public void setForumTopicTitle(String forumTopicTitle) {
		this.ForumTopicTitle = forumTopicTitle;
	}

	public int getForumTopicClass() {
		return this.ForumTopicClass;
	}

	public void setForumTopicClass(int forumTopicClass) {
		this.ForumTopicClass = forumTopicClass;
	}

	public int getForumTopicTypeId() {
		return this.ForumTopicTypeId;
	}

	public void setForumTopicTypeId(int forumTopicTypeId) {
		this.ForumTopicTypeId = forumTopicTypeId;
	}

	public String getForumTopicTypeName() {
		return this.ForumTopicTypeName;
	}

	public void setForumTopicTypeName(String forumTopicTypeName) {
		this.ForumTopicTypeName = forumTopicTypeName;
	}

	public int getForumTopicAudit() {
		return this.ForumTopicAudit;
	}

	public void setForumTopicAudit(int forumTopicAudit) {
		this.ForumTopicAudit = forumTopicAudit;
	}

	public int getForumTopicAccess() {
		return this.ForumTopicAccess;
	}

	public void setForumTopicAccess(int forumTopicAccess) {
		this.ForumTopicAccess = forumTopicAccess;
	}

	public int getForumId() {
		return this.ForumId;
	}

	public void setForumId(int forumId) {
		this.ForumId = forumId;
	}

	public int getSiteId() {
		return this.SiteId;
	}

	public void setSiteId(int siteId) {
		this.SiteId = siteId;
	}

	public Date getPostTime() {
		return this.PostTime;
	}

	public void setPostTime(Date postTime) {
		this.PostTime = postTime;
	}

	public int getUserId() {
		return this.UserId;
	}

	public void setUserId(int userId) {
		this.UserId = userId;
	}

	public String getUserName() {
		return this.UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public int getLastForumPostId() {
		return this.LastForumPostId;
	}

	public void setLastForumPostId(int lastForumPostId) {
		this.LastForumPostId = lastForumPostId;
	}

	public int getLastForumPostUserId() {
		return this.LastForumPostUserId;
	}

	public void setLastForumPostUserId(int lastForumPostUserId) {
		this.LastForumPostUserId = lastForumPostUserId;
	}

	public String getLastForumPostUserName() {
		return this.LastForumPostUserName;
	}

	public void setLastForumPostUserName(String lastForumPostUserName) {
		this.LastForumPostUserName = lastForumPostUserName;
	}

	public Date getLastPostTime() {
		return this.LastPostTime;
	}

	public void setLastPostTime(Date lastPostTime) {
		this.LastPostTime = lastPostTime;
	}

	public int getForumTopicMood() {
		return this.ForumTopicMood;
	}

	public void setForumTopicMood(int forumTopicMood) {
		this.ForumTopicMood = forumTopicMood;
	}

	public int getForumTopicAttach() {
		return this.ForumTopicAttach;
	}

	public void setForumTopicAttach(int forumTopicAttach) {
		this.ForumTopicAttach = forumTopicAttach;
	}

	public String getForumTopicTag() {
		return this.ForumTopicTag;
	}

	public void setForumTopicTag(String forumTopicTag) {
		this.ForumTopicTag = forumTopicTag;
	}

	public int getTitleBold() {
		return this.TitleBold;
	}

	public void setTitleBold(int titleBold) {
		this.TitleBold = titleBold;
	}

	public int getTitleColor() {
		return this.TitleColor;
	}

	public void setTitleColor(int titleColor) {
		this.TitleColor = titleColor;
	}

	public int getTitleBgImage() {
		return this.TitleBgImage;
	}

	public void setTitleBgImage(int titleBgImage) {
		this.TitleBgImage = titleBgImage;
	}

	public Date getTopBeginTime() {
		return this.TopBeginTime;
	}

	public void setTopBeginTime(Date topBeginTime) {
		this.TopBeginTime = topBeginTime;
	}

	public Date getTopEndTime() {
		return this.TopEndTime;
	}

	public void setTopEndTime(Date topEndTime) {
		this.TopEndTime = topEndTime;
	}

	public int getHitCount() {
		return this.HitCount;
	}

	public void setHitCount(int hitCount) {
		this.HitCount = hitCount;
	}

	public int getReplyCount() {
		return this.ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		this.ReplyCount = replyCount;
	}

	public int getScore() {
		return this.Score;
	}

	public void setScore(int score) {
		this.Score = score;
	}

	public int getSort() {
		return this.Sort;
	}

	public void setSort(int sort) {
		this.Sort = sort;
	}

	public int getState() {
		return this.State;
	}

	public void setState(int state) {
		this.State = state;
	}

	public int getIsLight() {
		return this.IsLight;
	}

	public void setIsLight(int isLight) {
		this.IsLight = isLight;
	}

	public Date getLightEndTime() {
		return this.LightEndTime;
	}

	public void setLightEndTime(Date lightEndTime) {
		this.LightEndTime = lightEndTime;
	}

	public int getRecLevel() {
		return this.RecLevel;
	}

	public void setRecLevel(int recLevel) {
		this.RecLevel = recLevel;
	}

	public int getAddMoney() {
		return this.AddMoney;
	}

	public void setAddMoney(int addMoney) {
		this.AddMoney = addMoney;
	}

	public int getAddScore() {
		return this.AddScore;
	}

	public void setAddScore(int addScore) {
		this.AddScore = addScore;
	}

	public int getAddCharm() {
		return this.AddCharm;
	}

	public void setAddCharm(int addCharm) {
		this.AddCharm = addCharm;
	}

	public int getAddExp() {
		return this.AddExp;
	}

	public void setAddExp(int addExp) {
		this.AddExp = addExp;
	}

	public int getAvatarUploadFileId() {
		return this.AvatarUploadFileId;
	}

	public void setAvatarUploadFileId(int avatarUploadFileId) {
		this.AvatarUploadFileId = avatarUploadFileId;
	}

	public String getAvatarUploadFilePath() {
		return this.AvatarUploadFilePath;
	}

	public void setAvatarUploadFilePath(String avatarUploadFilePath) {
		this.AvatarUploadFilePath = avatarUploadFilePath;
	}

	public String getAvatarUploadFileMobilePath() {
		return this.AvatarUploadFileMobilePath;
	}

	public void setAvatarUploadFileMobilePath(String avatarUploadFileMobilePath) {
		this.AvatarUploadFileMobilePath = avatarUploadFileMobilePath;
	}

	public String getAvatarUploadFilePadPath() {
		return this.AvatarUploadFilePadPath;
	}

	public void setAvatarUploadFilePadPath(String avatarUploadFilePadPath) {
		this.AvatarUploadFilePadPath = avatarUploadFilePadPath;
	}

	public int getContentUploadFileId1() {
		return this.ContentUploadFileId1;
	}

	public void setContentUploadFileId1(int contentUploadFileId1) {
		this.ContentUploadFileId1 = contentUploadFileId1;
	}

	public String getContentUploadFilePath1() {
		return this.ContentUploadFilePath1;
	}

	public void setContentUploadFilePath1(String contentUploadFilePath1) {
		this.ContentUploadFilePath1 = contentUploadFilePath1;
	}

	public int getContentUploadFileId2() {
		return this.ContentUploadFileId2;
	}

	public void setContentUploadFileId2(int contentUploadFileId2) {
		this.ContentUploadFileId2 = contentUploadFileId2;
	}

	public String getContentUploadFilePath2() {
		return this.ContentUploadFilePath2;
	}

	public void setContentUploadFilePath2(String contentUploadFilePath2) {
		this.ContentUploadFilePath2 = contentUploadFilePath2;
	}

	public int getContentUploadFileId3() {
		return this.ContentUploadFileId3;
	}

	public void setContentUploadFileId3(int contentUploadFileId3) {
		this.ContentUploadFileId3 = contentUploadFileId3;
	}

	public String getContentUploadFilePath3() {
		return this.ContentUploadFilePath3;
	}

	public void setContentUploadFilePath3(String contentUploadFilePath3) {
		this.ContentUploadFilePath3 = contentUploadFilePath3;
	}

	/**
	 * Reads keys in a fixed order and stops at the first JSONException, which it prints and
	 * swallows. Fields set before the failing key keep their new values and the rest keep their
	 * old ones, so a bad object leaves a partly filled topic and the caller gets no signal.
	 */
	public void ParseJson(JSONObject json) {
		try {
			// getInt throws when the key is missing or its value can't be coerced to an int, which
			// ends the parse here.
			this.setForumTopicId(json.getInt("ForumTopicId"));
			// String keys must be present; the value passes through StringUtils.filterNull before
			// it is stored.
			this.setForumTopicTitle(StringUtils.filterNull(json.getString("ForumTopicTitle")));
			this.setForumTopicClass(json.getInt("ForumTopicClass"));
			this.setForumTopicTypeId(json.getInt("ForumTopicTypeId"));
			this.setForumTopicTypeName(StringUtils.filterNull(json.getString("ForumTopicTypeName")));
			this.setForumTopicAudit(json.getInt("ForumTopicAudit"));
			this.setForumTopicAccess(json.getInt("ForumTopicAccess"));
			this.setForumId(json.getInt("ForumId"));
			this.setSiteId(json.getInt("SiteId"));
			// Date keys are filtered first and then parsed by DateTimeHelper, so an empty or odd
			// string gives whatever that helper returns for it.
			this.setPostTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.getString("PostTime"))));
			this.setUserId(json.getInt("UserId"));
			this.setUserName(StringUtils.filterNull(json.getString("UserName")));
			this.setLastForumPostId(json.getInt("LastForumPostId"));
			this.setLastForumPostUserId(json.getInt("LastForumPostUserId"));
			this.setLastForumPostUserName(StringUtils.filterNull(json.getString("LastForumPostUserName")));
			this.setLastPostTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.getString("LastPostTime"))));
			this.setForumTopicMood(json.getInt("ForumTopicMood"));
			this.setForumTopicAttach(json.getInt("ForumTopicAttach"));
			this.setForumTopicTag(StringUtils.filterNull(json.getString("ForumTopicTag")));
			this.setTitleBold(json.getInt("TitleBold"));
			this.setTitleColor(json.getInt("TitleColor"));
			this.setTitleBgImage(json.getInt("TitleBgImage"));
			this.setTopBeginTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.getString("TopBeginTime"))));
			this.setTopEndTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.getString("TopEndTime"))));	
			this.setHitCount(json.getInt("HitCount"));
			// Counts are taken as sent, with no check for negatives.
			this.setReplyCount(json.getInt("ReplyCount"));
			this.setScore(json.getInt("Score"));
			this.setSort(json.getInt("Sort"));
			this.setState(json.getInt("State"));
			this.setIsLight(json.getInt("IsLight"));
			
			this.setSort(json.getInt("Sort"));
			this.setState(json.getInt("State"));
			this.setLightEndTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(json.getString("LightEndTime"))));
			this.setRecLevel(json.getInt("RecLevel"));
			this.setAddMoney(json.getInt("AddMoney"));
			this.setAddScore(json.getInt("AddScore"));
			this.setAddCharm(json.getInt("AddCharm"));
			this.setAddExp(json.getInt("AddExp"));
			// Content slots are read in order 1, 2, 3, each id before its path.
			this.setContentUploadFileId1(json.getInt("ContentUploadFileId1"));
			this.setContentUploadFilePath1(StringUtils.filterNull(json.getString("ContentUploadFilePath1")));
			this.setContentUploadFileId2(json.getInt("ContentUploadFileId2"));
			this.setContentUploadFilePath2(StringUtils.filterNull(json.getString("ContentUploadFilePath2")));
			this.setContentUploadFileId3(json.getInt("ContentUploadFileId3"));
			this.setContentUploadFilePath3(StringUtils.filterNull(json.getString("ContentUploadFilePath3")));
			// Avatar keys come last, so they are the first to stay unchanged when any earlier key
			// fails.
			this.setAvatarUploadFileId(json.getInt("AvatarUploadFileId"));
			this.setAvatarUploadFilePath(StringUtils.filterNull(json.getString("AvatarUploadFilePath")));
			this.setAvatarUploadFileMobilePath(StringUtils.filterNull(json.getString("AvatarUploadFileMobilePath")));
			this.setAvatarUploadFilePadPath(StringUtils.filterNull(json.getString("AvatarUploadFilePadPath")));
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Returns the server's result_code, or -1 when the response can't be read. The JSON
	 * {"result_code":1,"forum_topic_create":{...}} returns 1 after filling the fields, while
	 * {"result_code":-3} returns -3 and leaves them untouched.
	 */
	public int ParseJsonForOne(String jsonStr) {
		int result_code = 0;
		try {
			result_code = (new JSONObject(jsonStr)).getInt("result_code");
			if (result_code >= 0) {
				// A missing forum_topic_create object throws here and turns even a non-negative
				// code into -1; errors inside ParseJson are caught there and leave the code as
				// read.
				JSONObject jsonTemp = new JSONObject(jsonStr).getJSONObject("forum_topic_create");
				this.ParseJson(jsonTemp);	
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A server code of -1 and a parse failure both return -1, so callers can't tell them
			// apart.
			result_code = -1;
		}
		return result_code;
	}
}
