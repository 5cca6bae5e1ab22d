/*
 * Response holder of an int Code, 0 until set, and a Message string, null until set.
 */
package com.raltetix.news.xingsharb.net.data;

public class FindPasswordJsonResult {
	private int Code;
	private String Message;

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
}
