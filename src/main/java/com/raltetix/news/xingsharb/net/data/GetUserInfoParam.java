/*
 * Mutable holder for a single Token string with a plain getter and setter; the field is null until
 * setToken runs.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetUserInfoParam {
	private String Token;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
