/*
 * Request holder of one Phone string, stored without format checks.
 */
package com.raltetix.news.xingsharb.net.data;

public class FindPasswordJsonParam {
	private String Phone;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
