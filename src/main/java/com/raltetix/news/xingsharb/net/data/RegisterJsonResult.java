/*
 * Holds an int Code that defaults to 0, plus a Message and a Token that stay null until their
 * setters run.
 */
package com.raltetix.news.xingsharb.net.data;

public class RegisterJsonResult {
	private int Code;
	private String Message;
	private String Token;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
