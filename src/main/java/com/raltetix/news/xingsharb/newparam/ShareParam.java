/*
 * Mutable request body for a share submission, filled through setters and passed to ShareAction,
 * which sends the first instance it is given.
 */
package com.raltetix.news.xingsharb.newparam;

public class ShareParam {
	private String UserIdx;
	/**
	 * TypeValue and NewspaperGroupIdx are primitives, so an unset one is sent as 0 rather than
	 * null, unlike the String fields.
	 */
	private int TypeValue;
	private String TypeIndex;
	private String Token;
	private String DeviceKey;
	private String ShareType;
	/**
	 * Held as an int here, while TaskParam keeps a field of the same role as a String.
	 */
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

	public String getShareType() {
		return ShareType;
	}

	public void setShareType(String shareType) {
		ShareType = shareType;
	}

	public int getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(int newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
	}
}
