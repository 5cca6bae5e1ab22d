/*
 * Holds one share record (user, table type and id, device, shared URL, site and creation date) and
 * converts server JSON into it. ParseJson fills the fields from a record object in a fixed order
 * and stops at the first missing or mistyped key, only printing the error. ParseJsonForOne reads
 * only the reply's result_code, which UserSharedData then uses as its handler message code.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class UserShared {

	/**
	 * Only the id is set; every other field keeps its default of 0 or null.
	 */
	public UserShared(int userSharedId) {
		this.UserSharedId = userSharedId;

	}

	public UserShared() {

	}

	private int UserSharedId;

	public int getUserSharedId() {
		return UserSharedId;
	}

	public void setUserSharedId(int userSharedId) {
		UserSharedId = userSharedId;
	}

	private int UserId;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	private Date CreateDate;

	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	private int TableType;

	public int getTableType() {
		return TableType;
	}

	public void setTableType(int tableType) {
		TableType = tableType;
	}

	private int TableId;

	public int getTableId() {
		return TableId;
	}

	public void setTableId(int tableId) {
		TableId = tableId;
	}

	private String DeviceId;

	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	private int DeviceType;

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	private String SharedUrl;

	public String getSharedUrl() {
		return SharedUrl;
	}

	public void setSharedUrl(String sharedUrl) {
		SharedUrl = sharedUrl;
	}

	private int SiteId;

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	/**
	 * Called per element by UserSharedCollections. Because getters are strict, a record lacking,
	 * say, TableId keeps 0 there and in every later field.
	 */
	public void ParseJson(JSONObject jsonObject) {
		try {
			this.setUserSharedId(jsonObject.getInt("UserSharedId"));
			this.setUserId(jsonObject.getInt("UserId"));
			// The date string passes through filterNull and then DateTimeHelper.ParseStringToDate.
			this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString("CreateDate"))));
			this.setTableType(jsonObject.getInt("TableType"));
			this.setTableId(jsonObject.getInt("TableId"));
			this.setDeviceId(StringUtils.filterNull(jsonObject.getString("DeviceId")));
			this.setDeviceType(jsonObject.getInt("DeviceType"));
			this.setSharedUrl(StringUtils.filterNull(jsonObject.getString("SharedUrl")));
			this.setSiteId(jsonObject.getInt("SiteId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the top-level result_code, or 0 when the text is not JSON or lacks that key. No
	 * record fields are filled. The 0 fallback matches no UserSharedCreateResultCode, so
	 * valueOf(0) yields null.
	 */
	public int ParseJsonForOne(String jsonStr) {
		int result_code = 0;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			result_code = jsonObject.getInt("result_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result_code;
	}

}
