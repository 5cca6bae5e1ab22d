/*
 * Carries a token and an invite code as plain strings; both stay null until their setters run.
 */
package com.raltetix.news.xingsharb.newparam;

public class TaskNewParam {
	private String Token;
	private String InviteCode;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getInviteCode() {
		return InviteCode;
	}

	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}
}
