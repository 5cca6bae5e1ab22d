/*
 * Holds an integer SPId and a Token string, reached through plain getters and setters.
 */
package com.raltetix.news.xingsharb.tcparam;

public class DingdanIdParam {
	private int SPId;
	private String  Token;
	
	public int getSPId() {
		return SPId;
	}
	public void setSPId(int sPId) {
		SPId = sPId;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		this.Token = token;
	}
}
