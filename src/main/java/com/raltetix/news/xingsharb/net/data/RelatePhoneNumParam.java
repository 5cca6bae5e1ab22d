/*
 * Holds a Token, a Phone and a Pwd string, filled in by its single constructor and changeable
 * later through setters.
 */
package com.raltetix.news.xingsharb.net.data;

public class RelatePhoneNumParam {
	private String Token;
	private String Phone;
	private String Pwd;


	/**
	 * Being the only constructor, it removes the implicit no-argument one, so every instance must
	 * be built with all three values.
	 */
	public RelatePhoneNumParam(String token, String phone, String pwd) {
		Token = token;
		Phone = phone;
		Pwd = pwd;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}
}
