/*
 * Holds one activity record as private fields with plain getters and setters, plus ParseJson,
 * which fills every field from a JSONObject whose keys match the field names exactly. There are
 * three kinds of value: ints are read with getInt, text goes through StringUtils.filterNull, and
 * dates go through filterNull and then DateTimeHelper.ParseStringToDate. TicketPrice alone is read
 * with getDouble. No setter checks or converts its argument, so a field never assigned keeps the
 * Java default of 0, 0.0 or null. ParseJson assigns fields in a fixed order and stops at the first
 * key that fails.
 */
package sense.support.v1.DataProvider.Activity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * Every field except ActivityId is private and written only through its setter, including inside
 * ParseJson; ActivityId is public, so it can also be assigned directly.
 */
public class Activity
{
	/**
	 * 活动的ID
	 */
	public int ActivityId;
	/**
	 * 活动的ID
	 */
	public int getActivityId()
	{
		// Returns whatever was last written, whether that came through setActivityId, ParseJson or
		// a direct assignment to the public field.
		return this.ActivityId;
	}
	/**
	 * 活动的ID
	 */
	public void setActivityId(int value)
	{
		// No check on the value, so zero or negative ids are stored as given.
		this.ActivityId = value;
	}
	/**
	 * 频道ID
	 */
	private int ChannelId;
	/**
	 * 频道ID
	 */
	public int getChannelId()
	{
		return this.ChannelId;
	}
	/**
	 * 频道ID
	 */
	public void setChannelId(int value)
	{
		// Any int is accepted; no lookup confirms that the channel exists.
		this.ChannelId = value;
	}
	/**
	 * 活动标题
	 */
	private String ActivityTitle;
	/**
	 * 活动标题
	 */
	public String getActivityTitle()
	{
		// Stays null until set; after ParseJson it holds what StringUtils.filterNull returned for
		// the ActivityTitle key.
		return this.ActivityTitle;
	}
	/**
	 * 活动标题
	 */
	public void setActivityTitle(String value)
	{
		this.ActivityTitle = value;
	}
	/**
	 * 活动分类ID
	 */
	private int ActivityClassId;
	/**
	 * 活动分类ID
	 */
	public int getActivityClassId()
	{
		return this.ActivityClassId;
	}
	/**
	 * 活动分类ID
	 */
	public void setActivityClassId(int value)
	{
		this.ActivityClassId = value;
	}
	/**
	 * 活动类型
活动类型 0 自主活动 1 赛事选拔
	 */
	private int ActivityType;
	/**
	 * 活动类型
活动类型 0 自主活动 1 赛事选拔
	 */
	public int getActivityType()
	{
		// Returns the raw int; nothing here limits it to the two values listed in the field
		// comment, so other numbers pass through unchanged.
		return this.ActivityType;
	}
	/**
	 * 活动类型
活动类型 0 自主活动 1 赛事选拔
	 */
	public void setActivityType(int value)
	{
		this.ActivityType = value;
	}
	/**
	 * 发起人ID
	 */
	private int UserId;
	/**
	 * 发起人ID
	 */
	public int getUserId()
	{
		return this.UserId;
	}
	/**
	 * 发起人ID
	 */
	public void setUserId(int value)
	{
		this.UserId = value;
	}
	/**
	 * 发起人名称
	 */
	private String UserName;
	/**
	 * 发起人名称
	 */
	public String getUserName()
	{
		return this.UserName;
	}
	/**
	 * 发起人名称
	 */
	public void setUserName(String value)
	{
		// UserId and UserName are set independently, and nothing checks that the name belongs to
		// that id; the same holds for ManageUserId and ManageUserName.
		this.UserName = value;
	}
	/**
	 * 管理人ID
	 */
	private int ManageUserId;
	/**
	 * 管理人ID
	 */
	public int getManageUserId()
	{
		return this.ManageUserId;
	}
	/**
	 * 管理人ID
	 */
	public void setManageUserId(int value)
	{
		this.ManageUserId = value;
	}
	/**
	 * 管理人名称
	 */
	private String ManageUserName;
	/**
	 * 管理人名称
	 */
	public String getManageUserName()
	{
		return this.ManageUserName;
	}
	/**
	 * 管理人名称
	 */
	public void setManageUserName(String value)
	{
		this.ManageUserName = value;
	}
	/**
	 * 发布时间
	 */
	private Date PublishDate;
	/**
	 * 发布时间
	 */
	public Date getPublishDate()
	{
		// Returns the same Date instance the field holds, not a copy, so changing it through the
		// returned reference also changes this activity.
		return this.PublishDate;
	}
	/**
	 * 发布时间
	 */
	public void setPublishDate(Date value)
	{
		// Stores the caller's Date reference as is, so later changes the caller makes to that Date
		// object show up here.
		this.PublishDate = value;
	}
	/**
	 * 活动创建时间
	 */
	private Date CreateDate;
	/**
	 * 活动创建时间
	 */
	public Date getCreateDate()
	{
		return this.CreateDate;
	}
	/**
	 * 活动创建时间
	 */
	public void setCreateDate(Date value)
	{
		this.CreateDate = value;
	}
	/**
	 * 活动开始时间
	 */
	private Date BeginDate;
	/**
	 * 活动开始时间
	 */
	public Date getBeginDate()
	{
		return this.BeginDate;
	}
	/**
	 * 活动开始时间
	 */
	public void setBeginDate(Date value)
	{
		this.BeginDate = value;
	}
	/**
	 * 活动结束时间
	 */
	private Date EndDate;
	/**
	 * 活动结束时间
	 */
	public Date getEndDate()
	{
		return this.EndDate;
	}
	/**
	 * 活动结束时间
	 */
	public void setEndDate(Date value)
	{
		// No order between BeginDate, EndDate and ApplyEndDate is enforced; each setter stores its
		// date on its own.
		this.EndDate = value;
	}
	/**
	 * 活动报名截至时间
	 */
	private Date ApplyEndDate;
	/**
	 * 活动报名截至时间
	 */
	public Date getApplyEndDate()
	{
		return this.ApplyEndDate;
	}
	/**
	 * 活动报名截至时间
	 */
	public void setApplyEndDate(Date value)
	{
		this.ApplyEndDate = value;
	}
	/**
	 * 活动内容
活动室要给赛事组织、
校园活动
	 */
	private String ActivityContent;
	/**
	 * 活动内容
活动室要给赛事组织、
校园活动
	 */
	public String getActivityContent()
	{
		return this.ActivityContent;
	}
	/**
	 * 活动内容
活动室要给赛事组织、
校园活动
	 */
	public void setActivityContent(String value)
	{
		this.ActivityContent = value;
	}
	/**
	 * 活动地点
校园活动
	 */
	private String ActivityAddress;
	/**
	 * 活动地点
校园活动
	 */
	public String getActivityAddress()
	{
		return this.ActivityAddress;
	}
	/**
	 * 活动地点
校园活动
	 */
	public void setActivityAddress(String value)
	{
		this.ActivityAddress = value;
	}
	/**
	 * 活动费用
校园活动
	 */
	private String ActivityFee;
	/**
	 * 活动费用
校园活动
	 */
	public String getActivityFee()
	{
		// The fee is kept as text, unlike TicketPrice, which is a double; no numeric parsing
		// happens here.
		return this.ActivityFee;
	}
	/**
	 * 活动费用
校园活动
	 */
	public void setActivityFee(String value)
	{
		this.ActivityFee = value;
	}
	/**
	 * 集合地点
赛事组织
	 */
	private String AssemblyAddress;
	/**
	 * 集合地点
赛事组织
	 */
	public String getAssemblyAddress()
	{
		return this.AssemblyAddress;
	}
	/**
	 * 集合地点
赛事组织
	 */
	public void setAssemblyAddress(String value)
	{
		this.AssemblyAddress = value;
	}
	/**
	 * 活动介绍
赛事组织
	 */
	private String ActivityIntro;
	/**
	 * 活动介绍
赛事组织
	 */
	public String getActivityIntro()
	{
		return this.ActivityIntro;
	}
	/**
	 * 活动介绍
赛事组织
	 */
	public void setActivityIntro(String value)
	{
		this.ActivityIntro = value;
	}
	/**
	 * 省份
赛事组织
	 */
	private String Province;
	/**
	 * 省份
赛事组织
	 */
	public String getProvince()
	{
		return this.Province;
	}
	/**
	 * 省份
赛事组织
	 */
	public void setProvince(String value)
	{
		this.Province = value;
	}
	/**
	 * 城市
赛事组织
	 */
	private String City;
	/**
	 * 城市
赛事组织
	 */
	public String getCity()
	{
		return this.City;
	}
	/**
	 * 城市
赛事组织
	 */
	public void setCity(String value)
	{
		this.City = value;
	}
	/**
	 * QQ
赛事组织
	 */
	private String QQ;
	/**
	 * QQ
赛事组织
	 */
	public String getQQ()
	{
		// Kept as a String, so leading zeros and non-digit characters are preserved exactly as
		// given.
		return this.QQ;
	}
	/**
	 * QQ
赛事组织
	 */
	public void setQQ(String value)
	{
		this.QQ = value;
	}
	/**
	 * 联系方式
赛事组织
	 */
	private String Contact;
	/**
	 * 联系方式
赛事组织
	 */
	public String getContact()
	{
		return this.Contact;
	}
	/**
	 * 联系方式
赛事组织
	 */
	public void setContact(String value)
	{
		this.Contact = value;
	}
	/**
	 * 自主报名备注
自主活动
	 */
	private String ActivityRequest;
	/**
	 * 自主报名备注
自主活动
	 */
	public String getActivityRequest()
	{
		return this.ActivityRequest;
	}
	/**
	 * 自主报名备注
自主活动
	 */
	public void setActivityRequest(String value)
	{
		this.ActivityRequest = value;
	}
	/**
	 * 活动备注信息
校园活动 
	 */
	private String ActivityRemark;
	/**
	 * 活动备注信息
校园活动 
	 */
	public String getActivityRemark()
	{
		return this.ActivityRemark;
	}
	/**
	 * 活动备注信息
校园活动 
	 */
	public void setActivityRemark(String value)
	{
		this.ActivityRemark = value;
	}
	/**
	 * 活动状态
	 */
	private int State;
	/**
	 * 活动状态
	 */
	public int getState()
	{
		// Returns the raw state code; this class defines no states and checks none.
		return this.State;
	}
	/**
	 * 活动状态
	 */
	public void setState(int value)
	{
		this.State = value;
	}
	/**
	 * 排序
	 */
	private int Sort;
	/**
	 * 排序
	 */
	public int getSort()
	{
		return this.Sort;
	}
	/**
	 * 排序
	 */
	public void setSort(int value)
	{
		this.Sort = value;
	}
	/**
	 * 点击量
	 */
	private int Hit;
	/**
	 * 点击量
	 */
	public int getHit()
	{
		return this.Hit;
	}
	/**
	 * 点击量
	 */
	public void setHit(int value)
	{
		// Any int is stored, so the count can be set lower as well as higher; nothing here
		// increments it.
		this.Hit = value;
	}
	/**
	 * 报名人数限制
校园活动
	 */
	private int UserCountLimit;
	/**
	 * 报名人数限制
校园活动
	 */
	public int getUserCountLimit()
	{
		return this.UserCountLimit;
	}
	/**
	 * 报名人数限制
校园活动
	 */
	public void setUserCountLimit(int value)
	{
		// No relation to ApplyUserCount or JoinUserCount is enforced, so a limit below the current
		// counts is stored as given.
		this.UserCountLimit = value;
	}
	/**
	 * 报名人数
	 */
	private int ApplyUserCount;
	/**
	 * 报名人数
	 */
	public int getApplyUserCount()
	{
		return this.ApplyUserCount;
	}
	/**
	 * 报名人数
	 */
	public void setApplyUserCount(int value)
	{
		this.ApplyUserCount = value;
	}
	/**
	 * 参加人数
	 */
	private int JoinUserCount;
	/**
	 * 参加人数
	 */
	public int getJoinUserCount()
	{
		return this.JoinUserCount;
	}
	/**
	 * 参加人数
	 */
	public void setJoinUserCount(int value)
	{
		// JoinUserCount is not tied to ApplyUserCount here; either can exceed the other.
		this.JoinUserCount = value;
	}
	/**
	 * 是否推荐
校园活动
	 */
	private int RecLevel;
	/**
	 * 是否推荐
校园活动
	 */
	public int getRecLevel()
	{
		return this.RecLevel;
	}
	/**
	 * 是否推荐
校园活动
	 */
	public void setRecLevel(int value)
	{
		// An int level rather than a boolean, so values above 1 are stored as given.
		this.RecLevel = value;
	}
	/**
	 * 最后更新时间
	 */
	private Date LastUpdateDate;
	/**
	 * 最后更新时间
	 */
	public Date getLastUpdateDate()
	{
		return this.LastUpdateDate;
	}
	/**
	 * 最后更新时间
	 */
	public void setLastUpdateDate(Date value)
	{
		// No other setter updates this date when a field changes; it changes only when set here or
		// by ParseJson.
		this.LastUpdateDate = value;
	}
	/**
	 * 是否多图模式
	 */
	private int IsGroupPic;
	/**
	 * 是否多图模式
	 */
	public int getIsGroupPic()
	{
		return this.IsGroupPic;
	}
	/**
	 * 是否多图模式
	 */
	public void setIsGroupPic(int value)
	{
		this.IsGroupPic = value;
	}
	/**
	 * 开放评论
	 */
	private int OpenComment;
	/**
	 * 开放评论
	 */
	public int getOpenComment()
	{
		return this.OpenComment;
	}
	/**
	 * 开放评论
	 */
	public void setOpenComment(int value)
	{
		// Flags such as this one, IsGroupPic and ShowInClient are plain ints, and any value, not
		// only 0 or 1, is stored.
		this.OpenComment = value;
	}
	/**
	 * 若网址不为空，则跳转到该网址
赛事组织
	 */
	private String DirectUrl;
	/**
	 * 若网址不为空，则跳转到该网址
赛事组织
	 */
	public String getDirectUrl()
	{
		return this.DirectUrl;
	}
	/**
	 * 若网址不为空，则跳转到该网址
赛事组织
	 */
	public void setDirectUrl(String value)
	{
		// Stored as given; the redirect described in the field comment is not performed by this
		// class.
		this.DirectUrl = value;
	}
	/**
	 * 客户端显示
	 */
	private int ShowInClient;
	/**
	 * 客户端显示
	 */
	public int getShowInClient()
	{
		return this.ShowInClient;
	}
	/**
	 * 客户端显示
	 */
	public void setShowInClient(int value)
	{
		this.ShowInClient = value;
	}
	/**
	 * 是否启用门票
校园活动
	 */
	private int EnableTicket;
	/**
	 * 是否启用门票
校园活动
	 */
	public int getEnableTicket()
	{
		return this.EnableTicket;
	}
	/**
	 * 是否启用门票
校园活动
	 */
	public void setEnableTicket(int value)
	{
		// TicketLimitCount and TicketPrice keep their values whether this flag is set or not.
		this.EnableTicket = value;
	}
	/**
	 * 门票限量
校园活动
	 */
	private int TicketLimitCount;
	/**
	 * 门票限量
校园活动
	 */
	public int getTicketLimitCount()
	{
		return this.TicketLimitCount;
	}
	/**
	 * 门票限量
校园活动
	 */
	public void setTicketLimitCount(int value)
	{
		// No relation to UserCountLimit is enforced; both limits are stored independently.
		this.TicketLimitCount = value;
	}
	/**
	 * 门票价格
校园活动
	 */
	private double TicketPrice;
	/**
	 * 门票价格
校园活动
	 */
	public double getTicketPrice()
	{
		return this.TicketPrice;
	}
	/**
	 * 门票价格
校园活动
	 */
	public void setTicketPrice(double value)
	{
		// Held as a double, so a price such as 0.1 is stored as the nearest binary fraction rather
		// than an exact decimal.
		this.TicketPrice = value;
	}
	/**
	 * 封面照1的文件ID
	 */
	private int TitlePic1UploadFileId;
	/**
	 * 封面照1的文件ID
	 */
	public int getTitlePic1UploadFileId()
	{
		return this.TitlePic1UploadFileId;
	}
	/**
	 * 封面照1的文件ID
	 */
	public void setTitlePic1UploadFileId(int value)
	{
		// Each cover picture's id and its three path fields are set separately, and nothing keeps
		// them consistent with one another.
		this.TitlePic1UploadFileId = value;
	}
	/**
	 * 封面照1原图地址
	 */
	private String TitlePic1UploadFilePath;
	/**
	 * 封面照1原图地址
	 */
	public String getTitlePic1UploadFilePath()
	{
		return this.TitlePic1UploadFilePath;
	}
	/**
	 * 封面照1原图地址
	 */
	public void setTitlePic1UploadFilePath(String value)
	{
		this.TitlePic1UploadFilePath = value;
	}
	/**
	 * 封面照1手机模块图地址
	 */
	private String TitlePic1UploadFileMobilePath;
	/**
	 * 封面照1手机模块图地址
	 */
	public String getTitlePic1UploadFileMobilePath()
	{
		return this.TitlePic1UploadFileMobilePath;
	}
	/**
	 * 封面照1手机模块图地址
	 */
	public void setTitlePic1UploadFileMobilePath(String value)
	{
		this.TitlePic1UploadFileMobilePath = value;
	}
	/**
	 * 封面照1的截图地址
	 */
	private String TitlePic1UploadFileCutPath1;
	/**
	 * 封面照1的截图地址
	 */
	public String getTitlePic1UploadFileCutPath1()
	{
		return this.TitlePic1UploadFileCutPath1;
	}
	/**
	 * 封面照1的截图地址
	 */
	public void setTitlePic1UploadFileCutPath1(String value)
	{
		this.TitlePic1UploadFileCutPath1 = value;
	}
	/**
	 * 封面照2的文件ID
	 */
	private int TitlePic2UploadFileId;
	/**
	 * 封面照2的文件ID
	 */
	public int getTitlePic2UploadFileId()
	{
		return this.TitlePic2UploadFileId;
	}
	/**
	 * 封面照2的文件ID
	 */
	public void setTitlePic2UploadFileId(int value)
	{
		this.TitlePic2UploadFileId = value;
	}
	/**
	 * 封面照2原图地址
	 */
	private String TitlePic2UploadFilePath;
	/**
	 * 封面照2原图地址
	 */
	public String getTitlePic2UploadFilePath()
	{
		return this.TitlePic2UploadFilePath;
	}
	/**
	 * 封面照2原图地址
	 */
	public void setTitlePic2UploadFilePath(String value)
	{
		this.TitlePic2UploadFilePath = value;
	}
	/**
	 * 封面照2手机模块图地址
	 */
	private String TitlePic2UploadFileMobilePath;
	/**
	 * 封面照2手机模块图地址
	 */
	public String getTitlePic2UploadFileMobilePath()
	{
		return this.TitlePic2UploadFileMobilePath;
	}
	/**
	 * 封面照2手机模块图地址
	 */
	public void setTitlePic2UploadFileMobilePath(String value)
	{
		this.TitlePic2UploadFileMobilePath = value;
	}
	/**
	 * 封面照2的截图地址
	 */
	private String TitlePic2UploadFileCutPath1;
	/**
	 * 封面照2的截图地址
	 */
	public String getTitlePic2UploadFileCutPath1()
	{
		return this.TitlePic2UploadFileCutPath1;
	}
	/**
	 * 封面照2的截图地址
	 */
	public void setTitlePic2UploadFileCutPath1(String value)
	{
		this.TitlePic2UploadFileCutPath1 = value;
	}
	/**
	 * 封面照3的文件ID
	 */
	private int TitlePic3UploadFileId;
	/**
	 * 封面照3的文件ID
	 */
	public int getTitlePic3UploadFileId()
	{
		return this.TitlePic3UploadFileId;
	}
	/**
	 * 封面照3的文件ID
	 */
	public void setTitlePic3UploadFileId(int value)
	{
		this.TitlePic3UploadFileId = value;
	}
	/**
	 * 封面照3原图地址
	 */
	private String TitlePic3UploadFilePath;
	/**
	 * 封面照3原图地址
	 */
	public String getTitlePic3UploadFilePath()
	{
		return this.TitlePic3UploadFilePath;
	}
	/**
	 * 封面照3原图地址
	 */
	public void setTitlePic3UploadFilePath(String value)
	{
		this.TitlePic3UploadFilePath = value;
	}
	/**
	 * 封面照3手机模块图地址
	 */
	private String TitlePic3UploadFileMobilePath;
	/**
	 * 封面照3手机模块图地址
	 */
	public String getTitlePic3UploadFileMobilePath()
	{
		return this.TitlePic3UploadFileMobilePath;
	}
	/**
	 * 封面照3手机模块图地址
	 */
	public void setTitlePic3UploadFileMobilePath(String value)
	{
		this.TitlePic3UploadFileMobilePath = value;
	}
	/**
	 * 封面照3的截图地址
	 */
	private String TitlePic3UploadFileCutPath1;
	/**
	 * 封面照3的截图地址
	 */
	public String getTitlePic3UploadFileCutPath1()
	{
		return this.TitlePic3UploadFileCutPath1;
	}
	/**
	 * 封面照3的截图地址
	 */
	public void setTitlePic3UploadFileCutPath1(String value)
	{
		// This ends the three parallel cover-picture groups; TitlePic1, 2 and 3 each carry an id,
		// an original path, a mobile path and a cut path.
		this.TitlePic3UploadFileCutPath1 = value;
	}
	
	/**
	 * 初始化活动对象，从JSON对象
	 * @param jsonObject
	 */
	public void ParseJson(JSONObject jsonObject)
	{
		// Any JSONException raised by a get call ends the sequence at that key, and nothing after
		// it is assigned.
		try
		{
			// getInt and getString throw JSONException when a key is absent, so the JSON must
			// carry every key below for a complete fill. For example, if "Hit" is missing,
			// ActivityId through Sort get new values, while Hit and every later field keep their
			// previous values, which on a new Activity are 0, null or 0.0.
			setActivityId(jsonObject.getInt("ActivityId"));
			setChannelId(jsonObject.getInt("ChannelId"));
			// Each text value is stored as the result of StringUtils.filterNull rather than as the
			// raw JSON string.
			setActivityTitle(StringUtils.filterNull(jsonObject.getString("ActivityTitle")));
			setActivityClassId(jsonObject.getInt("ActivityClassId"));
			setActivityType(jsonObject.getInt("ActivityType"));
			setUserId(jsonObject.getInt("UserId"));
			setUserName(StringUtils.filterNull(jsonObject.getString("UserName")));
			setManageUserId(jsonObject.getInt("ManageUserId"));
			setManageUserName(StringUtils.filterNull(jsonObject.getString("ManageUserName")));
			// Dates arrive as strings; each passes through filterNull and then
			// DateTimeHelper.ParseStringToDate, and the Date that helper returns is stored.
			setPublishDate(DateTimeHelper.ParseStringToDate(
					StringUtils.filterNull(jsonObject.getString("PublishDate"))));
			setCreateDate(DateTimeHelper.ParseStringToDate(
					StringUtils.filterNull(jsonObject.getString("CreateDate"))));
			setBeginDate(DateTimeHelper.ParseStringToDate(
					StringUtils.filterNull(jsonObject.getString("BeginDate"))));
			setEndDate(DateTimeHelper.ParseStringToDate(
					StringUtils.filterNull(jsonObject.getString("EndDate"))));
			setApplyEndDate(DateTimeHelper.ParseStringToDate(
					StringUtils.filterNull(jsonObject.getString("ApplyEndDate"))));
			setActivityContent(StringUtils.filterNull(jsonObject.getString("ActivityContent")));
			setActivityAddress(StringUtils.filterNull(jsonObject.getString("ActivityAddress")));
			setActivityFee(StringUtils.filterNull(jsonObject.getString("ActivityFee")));
			setAssemblyAddress(StringUtils.filterNull(jsonObject.getString("AssemblyAddress")));
			setActivityIntro(StringUtils.filterNull(jsonObject.getString("ActivityIntro")));
			setProvince(StringUtils.filterNull(jsonObject.getString("Province")));
			setCity(StringUtils.filterNull(jsonObject.getString("City")));
			setQQ(StringUtils.filterNull(jsonObject.getString("QQ")));
			setContact(StringUtils.filterNull(jsonObject.getString("Contact")));
			setActivityRequest(StringUtils.filterNull(jsonObject.getString("ActivityRequest")));
			setActivityRemark(StringUtils.filterNull(jsonObject.getString("ActivityRemark")));
			setState(jsonObject.getInt("State"));
			setSort(jsonObject.getInt("Sort"));
			setHit(jsonObject.getInt("Hit"));
			setUserCountLimit(jsonObject.getInt("UserCountLimit"));
			setApplyUserCount(jsonObject.getInt("ApplyUserCount"));
			setJoinUserCount(jsonObject.getInt("JoinUserCount"));
			setRecLevel(jsonObject.getInt("RecLevel"));
			setLastUpdateDate(DateTimeHelper.ParseStringToDate(
					StringUtils.filterNull(jsonObject.getString("LastUpdateDate"))));
			setIsGroupPic(jsonObject.getInt("IsGroupPic"));
			setOpenComment(jsonObject.getInt("OpenComment"));
			setDirectUrl(StringUtils.filterNull(jsonObject.getString("DirectUrl")));
			setShowInClient(jsonObject.getInt("ShowInClient"));
			setEnableTicket(jsonObject.getInt("EnableTicket"));
			setTicketLimitCount(jsonObject.getInt("TicketLimitCount"));
			// The only value read with getDouble, matching the double field; every other number is
			// read with getInt.
			setTicketPrice(jsonObject.getDouble("TicketPrice"));
			setTitlePic1UploadFileId(jsonObject.getInt("TitlePic1UploadFileId"));
			// The three cover-picture paths of each group are read in the same order as the fields
			// are declared, so a missing key stops the fill partway through a picture group.
			setTitlePic1UploadFilePath(StringUtils.filterNull(jsonObject.getString("TitlePic1UploadFilePath")));
			setTitlePic1UploadFileMobilePath(StringUtils.filterNull(jsonObject.getString("TitlePic1UploadFileMobilePath")));
			setTitlePic1UploadFileCutPath1(StringUtils.filterNull(jsonObject.getString("TitlePic1UploadFileCutPath1")));
			setTitlePic2UploadFileId(jsonObject.getInt("TitlePic2UploadFileId"));
			setTitlePic2UploadFilePath(StringUtils.filterNull(jsonObject.getString("TitlePic2UploadFilePath")));
			setTitlePic2UploadFileMobilePath(StringUtils.filterNull(jsonObject.getString("TitlePic2UploadFileMobilePath")));
			setTitlePic2UploadFileCutPath1(StringUtils.filterNull(jsonObject.getString("TitlePic2UploadFileCutPath1")));
			setTitlePic3UploadFileId(jsonObject.getInt("TitlePic3UploadFileId"));
			setTitlePic3UploadFilePath(StringUtils.filterNull(jsonObject.getString("TitlePic3UploadFilePath")));
			setTitlePic3UploadFileMobilePath(StringUtils.filterNull(jsonObject.getString("TitlePic3UploadFileMobilePath")));
			setTitlePic3UploadFileCutPath1(StringUtils.filterNull(jsonObject.getString("TitlePic3UploadFileCutPath1")));
		}
		catch (JSONException e)
		{
			// The exception is printed and not rethrown, so the call returns normally and the
			// caller cannot tell a partial fill from a complete one; ActivityCollections still
			// adds such an object to its list.
			e.printStackTrace();
		}
	}
}
