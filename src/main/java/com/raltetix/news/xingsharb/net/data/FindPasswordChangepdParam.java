package com.raltetix.news.xingsharb.net.data;

/**
 * Check code and new password as plain strings, both null until set.
 */
public class FindPasswordChangepdParam {
	private String CheckCode;
	private String NewPwd;

	public String getCheckCode() {
		return CheckCode;
	}

	public void setCheckCode(String checkCode) {
		CheckCode = checkCode;
	}

	public String getNewPwd() {
		return NewPwd;
	}

	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}
}
