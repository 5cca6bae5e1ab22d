/*
 * Holds one int Code, which reads 0 until set.
 */
package com.raltetix.news.xingsharb.net.data;

public class ApplyJsonResult {
	private int Code;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}
}
