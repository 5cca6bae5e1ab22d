package com.raltetix.news.xingsharb.data;

/**
 * Order id, pay way and token, all strings, each null unless set.
 */
public class PrepayParam {
	private String OrderID;
	private String PayWay;
	private String Token;

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getPayWay() {
		return PayWay;
	}

	public void setPayWay(String payWay) {
		PayWay = payWay;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
