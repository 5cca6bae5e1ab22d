/*
 * Mutable holder with UserIdx, TypeIndex, Token and DeviceKey as strings and TypeValue as a long;
 * the long defaults to 0 and the strings to null.
 */
package com.raltetix.news.xingsharb.newparam;

public class CollectJsonParam {
	private String UserIdx;
	/**
	 * TypeValue is a long and TypeIndex a String here, while PraiseParam keeps both as ints, so
	 * values moved between the two types need converting.
	 */
	private long TypeValue;
	private String TypeIndex;
	private String Token;
	private String DeviceKey;

	public String getUserIdx() {
		return UserIdx;
	}

	public void setUserIdx(String userIdx) {
		UserIdx = userIdx;
	}

	public long getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(long typeValue) {
		TypeValue = typeValue;
	}

	public String getTypeIndex() {
		return TypeIndex;
	}

	public void setTypeIndex(String typeIndex) {
		TypeIndex = typeIndex;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getDeviceKey() {
		return DeviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		DeviceKey = deviceKey;
	}
}
