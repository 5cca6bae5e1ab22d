/*
 * Holds one newspaper entry of a user order, linking a site, channel, order, newspaper, article
 * and user with a sale price, a state and begin and end dates. ParseJsonForOne reads result_code
 * from a response string. When that code is zero or more, it passes the user_order_product_create
 * object to ParseJson, which copies each key through the setters. The method returns the
 * result_code either way.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

public class UserOrderNewspaper {
	// IAI
	private int UserOrderNewspaperId;
	// 网站ID
	private int SiteId;
	// 频道ID
	private int ChannelId;
	// 订单ID
	private int UserOrderId;
	// 报纸ID
	private int NewspaperId;
	// 报纸文章ID
	private int NewspaperArticleId;
	// 用户ID
	private int UserId;
	// 创建日期
	private Date CreateDate;
	// 售价
	private double SalePrice;
	// 状态
	private int State;
	// 起始日期
	private Date BeginDate;
	// 终止日期
	private Date EndDate;
	
	
	public int getUserOrderNewspaperId() {
		return UserOrderNewspaperId;
	}
	public void setUserOrderNewspaperId(int userOrderNewspaperId) {
		UserOrderNewspaperId = userOrderNewspaperId;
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
	public int getUserOrderId() {
		return UserOrderId;
	}
	public void setUserOrderId(int userOrderId) {
		UserOrderId = userOrderId;
	}
	public int getNewspaperId() {
		return NewspaperId;
	}
	public void setNewspaperId(int newspaperId) {
		NewspaperId = newspaperId;
	}
	public int getNewspaperArticleId() {
		return NewspaperArticleId;
	}
	public void setNewspaperArticleId(int newspaperArticleId) {
		NewspaperArticleId = newspaperArticleId;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public Date getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}
	/**
	 * SalePrice is a primitive double, so this getter boxes it and the setter below unboxes its
	 * argument.
	 */
	public Double getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(Double salePrice) {
		SalePrice = salePrice;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public Date getBeginDate() {
		return BeginDate;
	}
	public void setBeginDate(Date beginDate) {
		BeginDate = beginDate;
	}
	public Date getEndDate() {
		return EndDate;
	}
	public void setEndDate(Date endDate) {
		EndDate = endDate;
	}
	
	// 解析JSON数据 - 单个实体，即参数为user_order_product_create节点
	public void ParseJson(JSONObject jsonObject) {
		try {
			// A missing or unconvertible key throws and jumps to the catch, leaving every later
			// field at its old value.
			this.setUserOrderNewspaperId(jsonObject.getInt("UserOrderNewspaperId"));
			this.setSiteId(jsonObject.getInt("SiteId"));
			this.setChannelId(jsonObject.getInt("ChannelId"));
			this.setUserOrderId(jsonObject.getInt("UserOrderId"));
			this.setNewspaperId(jsonObject.getInt("NewspaperId"));
			this.setNewspaperArticleId(jsonObject.getInt("NewspaperArticleId"));
			this.setUserId(jsonObject.getInt("UserId"));
			// The three dates pass through StringUtils.filterNull and then
			// DateTimeHelper.ParseStringToDate.
			this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString("CreateDate"))));
			this.setSalePrice(jsonObject.getDouble("SalePrice"));
			this.setState(jsonObject.getInt("State"));
			this.setBeginDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString("BeginDate"))));
			this.setEndDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString("EndDate"))));
		} catch (JSONException e) {
			// Logged and swallowed, so the caller gets no signal that parsing stopped early.
			MyLog.e(this.getClass().getName() + " ParseJson Exception", e.getMessage());
		}
	}
	
	// 解析JSON数据- 创建单个实体
	public int ParseJsonForOne(String jsonData) {
		int returnValue = 0;
		try {
			// Read first, so a present result_code is returned even when the nested object is
			// missing; an unreadable response returns 0.
			returnValue = new JSONObject(jsonData).getInt("result_code");
			if (returnValue >= 0) {
				ParseJson(new JSONObject(jsonData)
						.getJSONObject("user_order_product_create"));
			}
		} catch (JSONException e) {
			MyLog.e(this.getClass().getName() + " ParseJsonForOne Exception", e.getMessage());
		}
		return returnValue;
	}
}
