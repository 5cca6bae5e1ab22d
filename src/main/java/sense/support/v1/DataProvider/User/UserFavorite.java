/*
 * Holds one favorite record, filled either through its setters or from a server JSON reply.
 * ParseJsonForOne reads the reply's result_code. Only when that code is zero or more does it hand
 * the nested "user_favorite" object to ParseJson, which copies each key into the matching field.
 * UserFavoriteData reads TableId and TableType to validate and build its create, delete and check
 * requests, and it uses ParseJsonForOne to decode the create reply.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class UserFavorite {
	private int UserFavoriteId;
	private int UserId;
	private int SiteId;
	/**
	 * Together with TableId, must be at least 1, or UserFavoriteData rejects create, delete and
	 * check requests with ERROR_PARAMETER before sending anything.
	 */
	private int TableType;
	private int TableId;
	private String UserFavoriteTitle ;
	private String UserFavoriteUrl;
	private Date CreateDate;
	/**
	 * Sent as the UserFavoriteUploadFileId form field when a favorite is created.
	 */
	private int UserFavoriteUploadFileId;
	private String UserFavoriteTag;
	private String UploadFilePath;
	private String UploadFileMobilePath;


	public UserFavorite(int userfavoriteId) {
		super();
		UserFavoriteId = userfavoriteId;
	}
	public UserFavorite() {
		super();
	}
	public int getUserFavoriteId() {
		return UserFavoriteId;
	}
	public void setUserFavoriteId(int userFavoriteId) {
		UserFavoriteId = userFavoriteId;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public int getSiteId() {
		return SiteId;
	}
	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	public String getUserFavoriteTitle() {
		return UserFavoriteTitle;
	}
	public void setUserFavoriteTitle(String userFavoriteTitle) {
		UserFavoriteTitle = userFavoriteTitle;
	}
	public String getUserFavoriteUrl() {
		return UserFavoriteUrl;
	}
	public void setUserFavoriteUrl(String userFavoriteUrl) {
		UserFavoriteUrl = userFavoriteUrl;
	}
	public int getUserFavoriteUploadFileId() {
		return UserFavoriteUploadFileId;
	}
	public void setUserFavoriteUploadFileId(int userFavoriteUploadFileId) {
		UserFavoriteUploadFileId = userFavoriteUploadFileId;
	}
	public int getTableType() {
		return TableType;
	}
	public void setTableType(int tableType) {
		TableType = tableType;
	}
	public int getTableId() {
		return TableId;
	}
	public void setTableId(int tableId) {
		TableId = tableId;
	}
	public Date getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}
    public String getUserFavoriteTag() {
        return UserFavoriteTag;
    }
    public void setUserFavoriteTag(String userFavoriteTag) {
        UserFavoriteTag = userFavoriteTag;
    }

	public String getUploadFilePath() {
		return UploadFilePath;
	}

	public void setUploadFilePath(String uploadFilePath) {
		UploadFilePath = uploadFilePath;
	}

	public String getUploadFileMobilePath() {
		return UploadFileMobilePath;
	}

	public void setUploadFileMobilePath(String uploadFileMobilePath) {
		UploadFileMobilePath = uploadFileMobilePath;
	}

	/**
	 * 把Json对象转化成UserFavorite对象
	 *
	 * @param jo
	 */
	public void ParseJson(JSONObject jo) {

		// Each getInt/getString throws JSONException when its key is missing, so parsing stops at
		// the first absent key: fields set before it keep the new values and later fields keep
		// their old ones.
		try {
			setUserFavoriteId(jo.getInt("UserFavoriteId"));
			setUserId(jo.getInt("UserId"));
			setSiteId(jo.getInt("SiteId"));
			setUserFavoriteTitle(StringUtils.filterNull(jo.getString("UserFavoriteTitle")));
			setUserFavoriteUrl(StringUtils.filterNull(jo.getString("UserFavoriteUrl")));
			setUserFavoriteUploadFileId(jo.getInt("UserFavoriteUploadFileId"));
			setTableType(jo.getInt("TableType"));
			setTableId(jo.getInt("TableId"));
			// The date text goes through the same null filter as the other strings before
			// DateTimeHelper converts it.
			setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jo.getString("CreateDate"))));
			setUserFavoriteTag(StringUtils.filterNull(jo.getString("UserFavoriteTag")));
			setUploadFilePath(StringUtils.filterNull(jo.getString("UploadFilePath")));
			setUploadFileMobilePath(StringUtils.filterNull(jo.getString("UploadFileMobilePath")));
		} catch (JSONException e) {
			// The failure is only printed; the caller gets no signal and sees a partly filled
			// object.
			e.printStackTrace();
		}

	}

	/**
	 * 把Json字符串转化成UserFavorite对象，返回result_code
	 *
	 * @param json
	 */
	public int  ParseJsonForOne(String json) {
		// Stays 0 when the JSON is malformed or has no result_code, so the caller then receives 0.
		int resultCode = 0;
		try {
			resultCode = new JSONObject(json).getInt("result_code");
			// A code of 0 or more counts as success, so 0 also triggers parsing; for
			// {"result_code":-12} the method returns -12 and leaves every field untouched.
			if (resultCode >= 0) {
				ParseJson(new JSONObject(json).getJSONObject("user_favorite"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  resultCode;
	}


}
