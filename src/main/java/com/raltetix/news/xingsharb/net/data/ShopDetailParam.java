/*
 * Mutable holder for a MerchantIdx string and a Token string, both null until their setters are
 * called.
 */
package com.raltetix.news.xingsharb.net.data;

public class ShopDetailParam {
	private String MerchantIdx;
	private String Token;

	public String getMerchantIdx() {
		return MerchantIdx;
	}

	public void setMerchantIdx(String merchantIdx) {
		MerchantIdx = merchantIdx;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
