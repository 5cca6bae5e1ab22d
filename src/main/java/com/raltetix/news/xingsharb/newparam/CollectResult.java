/*
 * Pairs a Message string with a boolean Result that reads false until setResult(true) is called.
 */
package com.raltetix.news.xingsharb.newparam;

public class CollectResult {
	private String Message;
	private boolean Result;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public boolean getResult() {
		return Result;
	}

	public void setResult(boolean result) {
		Result = result;
	}
}
