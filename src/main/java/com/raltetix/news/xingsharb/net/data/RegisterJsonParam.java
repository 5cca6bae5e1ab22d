/*
 * Mutable holder for four registration strings, Phone, Password, Code and DeviceKey, each null
 * until set.
 */
package com.raltetix.news.xingsharb.net.data;

public class RegisterJsonParam {
	private String Phone;
	private String Password;
	/**
	 * Code is a String here, while the Code in RegisterJsonResult is an int.
	 */
	private String Code;
	private String DeviceKey;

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
}
