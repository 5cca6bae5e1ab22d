/*
 * Pairs two strings, Message and Result, with plain accessors; Result is a String here, unlike the
 * boolean Result in CollectResult.
 */
package com.raltetix.news.xingsharb.net.data;

public class NewsCommentResult {
	private String Message;
	private String Result;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}
}
