/*
 * Describes one user task (type, platform, completion conditions, score reward, date window,
 * target and finish status) and fills it from server JSON. Unlike the other record parsers,
 * ParseJson walks the keys the object actually contains and sets only the ones it recognises.
 * Absent keys therefore keep their defaults and unknown keys are ignored. ParseJsonForOne reads
 * result_code and parses the data object when that code is not negative. UserTaskCollection calls
 * ParseJson for each list element.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.StringUtils;

public class UserTask {

	private int UserTaskId;

	public int getUserTaskId() {
		return UserTaskId;
	}

	public void setUserTaskId(int userTaskId) {
		UserTaskId = userTaskId;
	}

	/**
	 * ParseJson has no branch for SiteId, so after parsing it keeps 0 unless a caller sets it.
	 */
	private int SiteId;

	public int getSiteId() {
		return SiteId;
	}

	public void setSiteId(int siteId) {
		SiteId = siteId;
	}

	/**
	 * Set from a JSON integer through UserTaskTypeEnum.valueOf; how unmapped numbers are handled
	 * is up to that method.
	 */
	private UserTaskTypeEnum UserTaskType;

	public UserTaskTypeEnum getUserTaskType() {
		return UserTaskType;
	}

	public void setUserTaskType(UserTaskTypeEnum userTaskType) {
		UserTaskType = userTaskType;
	}

	private int FinishCountCondition;

	public int getFinishCountCondition() {
		return FinishCountCondition;
	}

	public void setFinishCountCondition(int finishCountCondition) {
		FinishCountCondition = finishCountCondition;
	}

	/**
	 * ParseJson has no branch for this key, so after parsing it stays 0 unless set directly.
	 */
	private int FinishContentCondition;

	public int getFinishContentCondition() {
		return FinishContentCondition;
	}

	public void setFinishContentCondition(int finishContentCondition) {
		FinishContentCondition = finishContentCondition;
	}

	private int DayLimit;

	public int getDayLimit() {
		return DayLimit;
	}

	public void setDayLimit(int dayLimit) {
		DayLimit = dayLimit;
	}

	private int GetUserScore;

	public int getGetUserScore() {
		return GetUserScore;
	}

	public void setGetUserScore(int getUserScore) {
		GetUserScore = getUserScore;
	}

	private int State;

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	/**
	 * Sort is likewise not read by ParseJson and keeps 0 after parsing.
	 */
	private int Sort;

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	/**
	 * Converted from a JSON integer by UserTaskPlatformTypeEnum.valueOf.
	 */
	private UserTaskPlatformTypeEnum UserTaskPlatformType;

	public UserTaskPlatformTypeEnum getUserTaskPlatformType() {
		return UserTaskPlatformType;
	}

	public void setUserTaskPlatformType(UserTaskPlatformTypeEnum userTaskPlatformType) {
		UserTaskPlatformType = userTaskPlatformType;
	}

	private String UserTaskTarget;

	public String getUserTaskTarget() {
		return UserTaskTarget;
	}

	public void setUserTaskTarget(String userTaskTarget) {
		UserTaskTarget = userTaskTarget;
	}

	private String UserTaskTargetContent;

	public String getUserTaskTargetContent() {
		return UserTaskTargetContent;
	}

	public void setUserTaskTargetContent(String userTaskTargetContent) {
		UserTaskTargetContent = userTaskTargetContent;
	}

	private Date CreateDate;

	public Date getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(Date createDate) {
		CreateDate = createDate;
	}

	private Date UserTaskBeginDate;

	public Date getUserTaskBeginDate() {
		return UserTaskBeginDate;
	}

	public void setUserTaskBeginDate(Date userTaskBeginDate) {
		UserTaskBeginDate = userTaskBeginDate;
	}

	private Date UserTaskEndDate;

	public Date getUserTaskEndDate() {
		return UserTaskEndDate;
	}

	public void setUserTaskEndDate(Date userTaskEndDate) {
		UserTaskEndDate = userTaskEndDate;
	}

	private String UserTaskTitle;

	public String getUserTaskTitle() {
		return UserTaskTitle;
	}

	public void setUserTaskTitle(String userTaskTitle) {
		UserTaskTitle = userTaskTitle;
	}

	/**
	 * Converted from a JSON integer by UserTaskFinishStatusEnum.valueOf.
	 */
	private UserTaskFinishStatusEnum FinishStatus;

	public UserTaskFinishStatusEnum getFinishStatus() {
		return FinishStatus;
	}

	public void setFinishStatus(UserTaskFinishStatusEnum finishStatus) {
		FinishStatus = finishStatus;
	}

	/**
	 * Initialised to an empty string rather than null, so a task parsed without this key still
	 * returns a non-null path.
	 */
	private String TitlePic1UploadFilePath = "";

	public String getTitlePic1UploadFilePath() {
		return TitlePic1UploadFilePath;
	}

	public void setTitlePic1UploadFilePath(String titlePic1UploadFilePath) {
		TitlePic1UploadFilePath = titlePic1UploadFilePath;
	}

	/**
	 * Each key present in the object is compared against the known names, and the matching field
	 * is set from that key's value. A key such as "Extra" simply matches no branch.
	 */
	public void ParseJson(JSONObject jsonObject) {
		@SuppressWarnings("unchecked")
		Iterator<String> iter = jsonObject.keys();
		// One try surrounds the whole loop, so a bad value (for example "DayLimit":"abc") stops
		// the walk. Keys the iterator would have visited afterwards stay unset, so which fields
		// survive depends on the iteration order.
		try {
			while (iter.hasNext()) {
				String keyStr = iter.next();
				if (keyStr.equals("UserTaskId")) {
					this.setUserTaskId(jsonObject.getInt(keyStr));
				} else if (keyStr.equals("UserTaskTitle")) {
					this.setUserTaskTitle(StringUtils.filterNull(jsonObject.getString(keyStr)));
				} else if (keyStr.equals("FinishCountCondition")) {
					this.setFinishCountCondition(jsonObject.getInt(keyStr));
				} else if (keyStr.equals("DayLimit")) {
					this.setDayLimit(jsonObject.getInt("DayLimit"));
				} else if (keyStr.equals("GetUserScore")) {
					this.setGetUserScore(jsonObject.getInt(keyStr));
				} else if (keyStr.equals("UserTaskType")) {
					// The integer is turned into the enum here; an exception thrown by valueOf is
					// not a JSONException and is not caught.
					this.setUserTaskType(UserTaskTypeEnum.valueOf(jsonObject.getInt(keyStr)));
				} else if (keyStr.equals("State")) {
					this.setState(jsonObject.getInt(keyStr));
				} else if (keyStr.equals("UserTaskPlatformType")) {
					this.setUserTaskPlatformType(UserTaskPlatformTypeEnum.valueOf(jsonObject.getInt(keyStr)));
				} else if (keyStr.equals("UserTaskTarget")) {
					this.setUserTaskTarget(StringUtils.filterNull(jsonObject.getString(keyStr)));
				} else if (keyStr.equals("UserTaskTargetContent")) {
					this.setUserTaskTargetContent(StringUtils.filterNull(jsonObject.getString(keyStr)));
				} else if (keyStr.equals("CreateDate")) {
					// All three dates are read as strings and converted by
					// DateTimeHelper.ParseStringToDate.
					this.setCreateDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString(keyStr))));
				} else if (keyStr.equals("UserTaskBeginDate")) {
					this.setUserTaskBeginDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString(keyStr))));
				} else if (keyStr.equals("UserTaskEndDate")) {
					this.setUserTaskEndDate(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString(keyStr))));
				} else if (keyStr.equals("FinishStatus")) {
					this.setFinishStatus(UserTaskFinishStatusEnum.valueOf(jsonObject.getInt(keyStr)));
				} else if (keyStr.equals("TitlePic1UploadFilePath")) {
					this.setTitlePic1UploadFilePath(StringUtils.filterNull(jsonObject.getString("TitlePic1UploadFilePath")));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For {"result_code":1,"data":{"UserTaskId":7}} this returns 1 and sets UserTaskId to 7. For
	 * {"result_code":-2} it returns -2 without parsing. Text that is not JSON returns 0.
	 */
	public int ParseJsonForOne(String jsonStr) {
		int resultCode = 0;
		try {
			// resultCode is assigned before the data lookup. If a non-negative code comes with no
			// data object, the thrown error is printed and the code already read is still
			// returned.
			resultCode = new JSONObject(jsonStr).getInt("result_code");
			if (resultCode >= 0)
				this.ParseJson(new JSONObject(jsonStr).getJSONObject("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}
}
