/*
 * Response holder of Message and Token strings plus a Result flag. Result is a primitive boolean,
 * so it reads false until set.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetQiniuTokenResult {
	private String Message;
	private String Token;
	private boolean Result;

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

	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		Result = result;
	}
}
