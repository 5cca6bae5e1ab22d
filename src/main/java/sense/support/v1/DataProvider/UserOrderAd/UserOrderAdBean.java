package sense.support.v1.DataProvider.UserOrderAd;

import org.json.JSONObject;

/**
 * One ad waiting for audit, filled from one JSON object in the list response.
 */
public class UserOrderAdBean {
	private String UserOrderAdTypeName;		    // 类型：
	/**
	 * 
	 * @Summary get 类型：
	 * @return 类型：
	 */
	public String getUserOrderAdTypeName() {
		return UserOrderAdTypeName;
	}
	/**
	 * 
	 * @Summary set 类型：
	 * @param userOrderAdTypeName 类型：
	 */
	public void setUserOrderAdTypeName(String userOrderAdTypeName) {
		UserOrderAdTypeName = userOrderAdTypeName;
	}
	private String UserOrderAdContentTitle; 	// 内容：
	/**
	 * 
	 * @Summary get 内容：
	 * @return 内容：
	 */
	public String getUserOrderAdContentTitle() {
		return UserOrderAdContentTitle;
	}
	/**
	 * 
	 * @Summary set 内容：
	 * @param userOrderAdContentTitle 内容：
	 */
	public void setUserOrderAdContentTitle(String userOrderAdContentTitle) {
		UserOrderAdContentTitle = userOrderAdContentTitle;
	}

	private String PublishDate; // 日期
	/**
	 * 
	 * @Summary get 日期
	 * @return 日期
	 */
	public String getPublishDate() {
		return PublishDate;
	}
	/**
	 * 
	 * @Summary set 日期
	 * @param publishDate 日期
	 */
	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}
	private String UserOrderAdAuditUrl; // 辩证链接地址：
	/**
	 * 
	 * @Summary get 辩证链接地址：
	 * @return 辩证链接地址：
	 */
	public String getUserOrderAdAuditUrl() {
		return UserOrderAdAuditUrl;
	}
	/**
	 * 
	 * @Summary set 辩证链接地址：
	 * @param userOrderAdAuditUrl 辩证链接地址：
	 */
	public void setUserOrderAdAuditUrl(String userOrderAdAuditUrl) {
		UserOrderAdAuditUrl = userOrderAdAuditUrl;
	}

	/**
	 * json must not be null. optString gives "" for a missing key and turns non-string values into
	 * text, so no field is null after this. Keys match the field names exactly.
	 */
	public void ParseJson(JSONObject json){
	    setUserOrderAdTypeName(json.optString("UserOrderAdTypeName"));
	    setUserOrderAdContentTitle(json.optString("UserOrderAdContentTitle"));
	    setPublishDate(json.optString("PublishDate"));
	    setUserOrderAdAuditUrl(json.optString("UserOrderAdAuditUrl"));
	}
}
