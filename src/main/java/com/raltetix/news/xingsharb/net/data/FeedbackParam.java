/*
 * Request holder of five strings: a Uid and Token pair, MobilePhone, Detail and NewspaperGroupIdx.
 * No setter trims a value, checks its length or rejects null, so whatever is passed is kept as is.
 */
package com.raltetix.news.xingsharb.net.data;

public class FeedbackParam {
	private String Uid;
	private String Token;
	private String MobilePhone;
	private String Detail;
	/**
	 * A String here, while GetSearchNewsParam stores its group index as an int.
	 */
	private String NewspaperGroupIdx;

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(String newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
	}
}
