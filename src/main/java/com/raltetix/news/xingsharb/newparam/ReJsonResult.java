/*
 * Pairs an int Code, 0 until set, with a Message string that stays null until set.
 */
package com.raltetix.news.xingsharb.newparam;

public class ReJsonResult {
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
