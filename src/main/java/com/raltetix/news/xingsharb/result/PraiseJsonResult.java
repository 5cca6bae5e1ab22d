/*
 * Holds a public Message and a public Result flag; only Message has a getter.
 */
package com.raltetix.news.xingsharb.result;

public class PraiseJsonResult {
	public String Message;
	public boolean Result;

	public String getMessage() {
		return Message;
	}
}
