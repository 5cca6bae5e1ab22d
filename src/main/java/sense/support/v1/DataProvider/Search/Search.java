/*
 * Holds one search hit: its id, channel type, site id and URL, title, content, user name, display
 * date and direct link. ParseJson fills every field from one JSON row of the server's search list,
 * and SearchCollections calls it once per row.
 */
package sense.support.v1.DataProvider.Search;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class Search {
	private int Id;
	private int ChannelType;
	private int SiteId;
	private String SiteUrl;
	private String Title;
	private String Content;
	private String UserName;
	/**
	 * Holds the parsed Date, not the string the server sends.
	 */
	private Date ShowDate;
	private String DirectUrl;

	/**
	 * 构造函数
	 */
	public Search() {
		super();
	}

	/* 获取Id属性的值 */
	public int getId() {
		return Id;
	}

	/* 设置Id属性的值 */
	public void setId(int id) {
		Id = id;
	}

	/* 获取ChannelType属性的值 */
	public int getChannelType() {
		return ChannelType;
	}

	/* 设置ChannelType属性的值 */
	public void setChannelType(int channelType) {
		ChannelType = channelType;
	}

	/* 获取SiteId属性的值 */
	public int getSiteId() {
		return SiteId;
	}

	/* 设置SiteId属性的值 */
	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	/* 获取SiteUrl属性的值 */
	public String getSiteUrl() {
		return SiteUrl;
	}

	/* 设置SiteUrl属性的值 */
	public void setSiteUrl(String siteUrl) {
		SiteUrl = siteUrl;
	}

	/* 获取Title属性的值 */
	public String getTitle() {
		return Title;
	}

	/* 设置Title属性的值 */
	public void setTitle(String title) {
		Title = title;
	}

	/* 获取Content属性的值 */
	public String getContent() {
		return Content;
	}

	/* 设置Content属性的值 */
	public void setContent(String content) {
		Content = content;
	}

	/* 获取UserName属性的值 */
	public String getUserName() {
		return UserName;
	}

	/* 设置UserName属性的值 */
	public void setUserName(String userName) {
		UserName = userName;
	}

	/* 获取ShowDate属性的值 */
	public Date getShowDate() {
		return ShowDate;
	}

	/* 设置ShowDate属性的值 */
	public void setShowDate(Date showDate) {
		ShowDate = showDate;
	}

	/* 获取 DirectUrl属性的值 */
	public String getDirectUrl() {
		return DirectUrl;
	}

	/* 设置 DirectUrl属性的值 */
	public void setDirectUrl(String directUrl) {
		DirectUrl = directUrl;
	}

	/**
	 * 解析Json对象 转换为 本类对象 
	 * jsonObj一个Search对象的Json对象
	 * @param jsonObj
	 */
	public void ParseJson(JSONObject jsonObj) {
		// Keys are read in order inside one try, so a missing or mistyped key stops parsing there:
		// earlier fields keep their new values, later ones keep their previous values (0 or null
		// on a new object), and the error is only printed.
		try {
			this.setId(jsonObj.getInt("Id"));
			this.setChannelType(jsonObj.getInt("ChannelType"));
			this.setSiteId(jsonObj.getInt("SiteId"));
			this.setSiteUrl(StringUtils.filterNull(jsonObj.getString("SiteUrl")));
			this.setTitle(StringUtils.filterNull(jsonObj.getString("Title")));
			this.setContent(StringUtils.filterNull(jsonObj.getString("Content")));
			this.setUserName(StringUtils.filterNull(jsonObj.getString("UserName")));
			// The date arrives as a string, is passed through StringUtils.filterNull, and is then
			// converted by DateTimeHelper.ParseStringToDate.
			this.setShowDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObj.getString("ShowDate"))));
			this.setDirectUrl(StringUtils.filterNull(jsonObj.getString("DirectUrl")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
