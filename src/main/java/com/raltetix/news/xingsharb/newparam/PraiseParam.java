/*
 * Mutable holder with UserIdx, Token and DeviceKey as strings and TypeValue, TypeIndex and
 * NewspaperGroupIdx as ints that default to 0.
 */
package com.raltetix.news.xingsharb.newparam;

public class PraiseParam {
	private String UserIdx;
	private int TypeValue;
	/**
	 * TypeIndex is an int here but a String in CollectJsonParam, so the same index passed to both
	 * takes two different forms.
	 */
	private int TypeIndex;
	private String Token;
	private String DeviceKey;
	private int NewspaperGroupIdx;

	public String getUserIdx() {
		return UserIdx;
	}

	public void setUserIdx(String userIdx) {
		UserIdx = userIdx;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

	public int getTypeIndex() {
		return TypeIndex;
	}

	public void setTypeIndex(int typeIndex) {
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

	public int getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(int newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
	}
}
