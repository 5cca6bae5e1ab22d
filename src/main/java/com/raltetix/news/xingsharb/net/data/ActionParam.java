/*
 * Holds the values sent when an article or column action is reported: ids, click coordinates, GPS,
 * title, view URL and similar. IP and TokenId are filled from AppContents when the object is
 * constructed, and NewspaperGroupIdx starts at a fixed group string. As a result, callers need to
 * set only the fields specific to the action. Apart from the float click point, the long ColumnIdx
 * and the Uidx conversion, every value is a string passed through unchanged.
 */
package com.raltetix.news.xingsharb.net.data;

import com.raltetix.news.xingsharb.common.AppContents;

/**
 * 文章内容页面参数生成类
 */
public class ActionParam {

	private String Uidx;
	private String ModelIdx;
	private String TableIdx;
	/**
	 * Read once per instance at construction, so if the device address changes later this object
	 * keeps the old value until setIP is called.
	 */
	private String IP = AppContents.getDeviceInfo().getIPAddress();
	private float ClickPointX;
	private float ClickPointY;
	private String TokenId = AppContents.getPreferences().getmBaiduUid();
	private String ActionType;
	private String ArticleIdx;
	/**
	 * The field is Java null until setGPS is called; nothing here turns it into an empty string.
	 */
	private String GPS;//默认是空
	private long ColumnIdx;
	private String ColumnName;
	private String IsImage;//是否有图片
	private String Title;//标题
	/**
	 * Every new instance carries this group id unless setNewsPaperGroupIdx replaces it.
	 */
	private String NewspaperGroupIdx="2986";
	private String DeviceKey;
	private String ViewUrl;
	/**
	 * 上传用户ID
	 */
	public String getUidx() {
		return Uidx;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	/**
	 * 点击栏目的时候的坐标X
	 */
	public float getClickPointX() {
		return ClickPointX;
	}

	/**
	 * 点击栏目的时候的坐标X
	 */
	public void setClickPointX(float clickPointX) {
		ClickPointX = clickPointX;
	}

	/**
	 * 点击栏目的时候的坐标y
	 */
	public float getClickPointY() {
		return ClickPointY;
	}

	/**
	 * 点击栏目的时候的坐标Y
	 */
	public void setClickPointY(float clickPointY) {
		ClickPointY = clickPointY;
	}

	public String getTokenId() {
		return TokenId;
	}

	public void setTokenId(String tokenId) {
		TokenId = tokenId;
	}
	/**
	 * 文章Id
	 */
	public String getArticleIdx() {
		return ArticleIdx;
	}
	/**
	 * 文章Id
	 */
	public void setArticleIdx(String articleIdx) {
		ArticleIdx = articleIdx;
	}

	/**
	 * 设备定位经纬度
	 */
	public String getGPS() {
		return GPS;
	}

	/**
	 * 设备定位经纬度
	 */
	public void setGPS(String gPS) {
		GPS = gPS;
	}
	/**
	 * 栏目id
	 */
	public long getColumnIdx() {
		return ColumnIdx;
	}
	/**
	 * 栏目id
	 */
	public void setColumnIdx(long columnIdx) {
		ColumnIdx = columnIdx;
	}
	/**
	 * 栏目name
	 */
	public String getColumnName() {
		return ColumnName;
	}
	/**
	 * 栏目name
	 */
	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}
	/**
	 * 操作类型
	 */

	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String actionType) {
		ActionType = actionType;
	}
	/**
	 * 是否存在图片
	 */
	public String getIsImage() {
		return IsImage;
	}

	public void setIsImage(String isImage) {
		IsImage = isImage;
	}
	/**
	 * 标题
	 */
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * 新闻组id
	 */
	public String getNewsPaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewsPaperGroupIdx(String newsPaperGroupIdx) {
		NewspaperGroupIdx = newsPaperGroupIdx;
	}

	/**
	 * Stores the id as a decimal string, with -1 meaning no user: setUidx(-1) stores "" and
	 * setUidx(1024) stores "1024", while any other negative value such as -2 is kept as "-2".
	 */
	public void setUidx(long uidx) {
		if (uidx == -1) {
			Uidx = "";
		} else {
			Uidx = uidx + "";
		}
	}

	public String getModelIdx() {
		return ModelIdx;
	}

	public void setModelIdx(String modelIdx) {
		ModelIdx = modelIdx;
	}

	public String getTableIdx() {
		return TableIdx;
	}

	public void setTableIdx(String tableIdx) {
		TableIdx = tableIdx;
	}

	public String getDeviceKey() {
		return DeviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		DeviceKey = deviceKey;
	}

	public String getViewUrl() {
		return ViewUrl;
	}

	public void setViewUrl(String viewUrl) {
		ViewUrl = viewUrl;
	}

}
