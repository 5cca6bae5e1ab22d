/*
 * Holds one receiving-address record for a user and fills it from a JSON object that
 * UserReceiveInfoCollections passes in for each list element. ParseJson reads every key in a fixed
 * order with strict getters. The first missing or mistyped key therefore ends the parse: fields
 * read before it stay set, later ones keep their defaults, and the error is only logged.
 */
package sense.support.v1.DataProvider.User;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.MyLog;
import sense.support.v1.Tools.StringUtils;

public class UserReceiveInfo {

	public UserReceiveInfo() {
	}

	private int UserReceiveInfoId;

	public int getUserReceiveInfoId() {
		return UserReceiveInfoId;
	}

	public void setUserReceiveInfoId(int userReceiveInfoId) {
		UserReceiveInfoId = userReceiveInfoId;
	}

	private int UserId;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	private String ReceivePersonName;

	public String getReceivePersonName() {
		return ReceivePersonName;
	}

	public void setReceivePersonName(String receivePersonName) {
		ReceivePersonName = receivePersonName;
	}

	private String Address;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	private String Email;

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	private String Postcode;

	public String getPostcode() {
		return Postcode;
	}

	public void setPostcode(String postcode) {
		Postcode = postcode;
	}

	private String HomeTel;

	public String getHomeTel() {
		return HomeTel;
	}

	public void setHomeTel(String homeTel) {
		HomeTel = homeTel;
	}

	private String Mobile;

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	private String Building;

	public String getBuilding() {
		return Building;
	}

	public void setBuilding(String building) {
		Building = building;
	}

	private Date BestSendTime;

	public Date getBestSendTime() {
		return BestSendTime;
	}

	public void setBestSendTime(Date bestSendTime) {
		BestSendTime = bestSendTime;
	}

	/**
	 * Integer flag copied straight from the JSON; no range check is made on it.
	 */
	private int IsDefault;

	public int getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(int isDefault) {
		IsDefault = isDefault;
	}

	/**
	 * Called once per array element by the collection parser, which adds the object whether or not
	 * this parse finished.
	 */
	public void ParseJson(JSONObject jsonObject) {
		try {

			// getInt also accepts a numeric string such as "3"; a non-numeric value throws and
			// stops the parse at this field.
			this.setUserReceiveInfoId(jsonObject.getInt("UserReceiveInfoId"));
			this.setUserId(jsonObject.getInt("UserId"));
			// Each string field passes through StringUtils.filterNull before it is stored.
			this.setReceivePersonName(StringUtils.filterNull(jsonObject.getString("ReceivePersonName")));
			this.setAddress(StringUtils.filterNull(jsonObject.getString("Address")));
			this.setEmail(StringUtils.filterNull(jsonObject.getString("Email")));
			this.setPostcode(StringUtils.filterNull(jsonObject.getString("Postcode")));
			this.setHomeTel(StringUtils.filterNull(jsonObject.getString("HomeTel")));
			this.setMobile(StringUtils.filterNull(jsonObject.getString("Mobile")));
			this.setBuilding(StringUtils.filterNull(jsonObject.getString("Building")));
			// The time arrives as a string and DateTimeHelper.ParseStringToDate converts it, so
			// the accepted format is set there.
			this.setBestSendTime(DateTimeHelper.ParseStringToDate(StringUtils.filterNull(jsonObject.getString("BestSendTime"))));
			this.setIsDefault(jsonObject.getInt("IsDefault"));
		} catch (JSONException e) {
			// Catching here lets the caller keep looping over the remaining records; this object
			// stays partly filled.
			MyLog.e(this.getClass().getName() + " ParseJson Exception", e.getMessage());
		}
	}
}
