/*
 * Groups phone, password, code, device key and paper group index as plain strings with accessors
 * that store and return them unchanged.
 */
package com.raltetix.news.xingsharb.newparam;

public class TaskParam {
	private String Phone;
	private String Password;
	private String Code;
	private String DeviceKey;
	/**
	 * A String here but an int in ShareParam, so callers moving the value between the two must
	 * convert it.
	 */
	private String NewsPaperGroupIdx;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getDeviceKey() {
		return DeviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		DeviceKey = deviceKey;
	}

	public String getNewsPaperGroupIdx() {
		return NewsPaperGroupIdx;
	}

	public void setNewsPaperGroupIdx(String newsPaperGroupIdx) {
		NewsPaperGroupIdx = newsPaperGroupIdx;
	}
}
