/*
 * Holds one user's participation in one activity, filled from server JSON. ParseJson copies five
 * fields from one JSON object. ParseJsonForOne reads the response's result_code and calls
 * ParseJson on "activity_user_create" only when the code is not negative.
 */
package sense.support.v1.DataProvider.Activity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

/**
 * 活动和用户参与关系
 *
 */
public class ActivityUser {

	private int ActivityUserId;
	private int ActivityId;
	private int UserId;
	private int State;
	private Date CreateDate;

	public int getActivityUserId() {
		return ActivityUserId;
	}

	public void setActivityUserId(int activityUserId) {
		ActivityUserId = activityUserId;
	}

	public int getActivityId() {
		return ActivityId;
	}

	public void setActivityId(int activityId) {
		ActivityId = activityId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	/**
	 * Fields are read in order; a missing or mistyped key stops at that key, so earlier fields
	 * keep the values just set and later ones keep their old values, and the exception is printed
	 * instead of thrown.
	 */
	public void ParseJson(JSONObject jo)
	{
		try {
			this.setActivityUserId(jo.getInt("ActivityUserId"));
			this.setActivityId(jo.getInt("ActivityId"));
			this.setUserId(jo.getInt("UserId"));
						
			this.setState(jo.getInt("State"));
			this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jo.getString("CreateDate"))));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析一个活动用户数据JSON字符串
	 * @param json
	 * @return 返回result_code（负数为错误）
	 */
	public int ParseJsonForOne(String json)
	{
		// Returns the server's result_code, or 0 when the text is not JSON or has no result_code,
		// so callers cannot tell 0 from a parse failure.
		int result = 0;
		
		try {
			JSONObject jsonObj = new JSONObject(json);
			result = jsonObj.getInt("result_code");
			
			if (result >= 0)
			{
				this.ParseJson(new JSONObject(json).getJSONObject("activity_user_create"));
			}
			
		} catch (JSONException e) { 
			e.printStackTrace();
		}
		
		return result;
	}
}
