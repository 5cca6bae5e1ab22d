/*
 * Mutable holder for a Token string and an int OrderIdx that defaults to 0.
 */
package com.raltetix.news.xingsharb.newparam;

public class ExChanTailParam {
	private String Token;
	/**
	 * OrderIdx is an int, while OrdeIdResult.Data returns its order id as a String, so passing one
	 * to the other needs Integer.parseInt, which throws on text that is not a number.
	 */
	private int OrderIdx;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public int getOrderIdx() {
		return OrderIdx;
	}

	public void setOrderIdx(int orderIdx) {
		OrderIdx = orderIdx;
	}
}
