/*
 * Holds one Message string, which is null until a setter assigns it.
 */
package com.raltetix.news.xingsharb.net.data;

public class ApplyResult {
	private String Message;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
