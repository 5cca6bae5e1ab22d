/*
 * Holds a single Message string with a plain getter and setter.
 */
package com.raltetix.news.xingsharb.result;

public class PostShareRe {
	private String Message;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
