/*
 * Mutable holder for three strings, Uid, Token and Status, read and written through plain
 * accessors with no checks; fields left unset stay null.
 */
package com.raltetix.news.xingsharb.net.data;

public class ShopEnshrineCountPararm {
	private String Uid;
	private String Token;
	private String Status;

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

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
