/*
 * Request holder of a long UserId, an Account string with an int AccountType, and Access_token and
 * Sid strings. UserId and AccountType read 0 until set, and the strings read null.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetBindAccountParam {
	private long UserId;
	private String Account;
	private int AccountType;
	private String Access_token;
	private String Sid;

	public long getUserId() {
		return UserId;
	}

	public void setUserId(long userId) {
		UserId = userId;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public int getAccountType() {
		return AccountType;
	}

	public void setAccountType(int accountType) {
		AccountType = accountType;
	}

	public String getAccess_token() {
		return Access_token;
	}

	/**
	 * The underscored field name is mirrored in the accessor names getAccess_token and
	 * setAccess_token.
	 */
	public void setAccess_token(String access_token) {
		Access_token = access_token;
	}

	public String getSid() {
		return Sid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}
}
