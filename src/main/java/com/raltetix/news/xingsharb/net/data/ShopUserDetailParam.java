/*
 * Mutable holder for three strings, MerchantsEnshrineId, Uid and Token, with plain accessors;
 * nothing checks them, so a null or empty id is kept as given.
 */
package com.raltetix.news.xingsharb.net.data;

public class ShopUserDetailParam {
	private String MerchantsEnshrineId;
	private String Uid;
	private String Token;

	public String getMerchantsEnshrineId() {
		return MerchantsEnshrineId;
	}

	public void setMerchantsEnshrineId(String merchantsEnshrineId) {
		MerchantsEnshrineId = merchantsEnshrineId;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
