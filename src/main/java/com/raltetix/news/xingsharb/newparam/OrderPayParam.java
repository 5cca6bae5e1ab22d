package com.raltetix.news.xingsharb.newparam;

/**
 * OrderId is int while NewsPaperGroupId is a String. RePayResAct parses the order id with
 * Integer.parseInt before setting it.
 */
public class OrderPayParam {
	private int OrderId;
	private String Token;
	private String NewsPaperGroupId;

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(String newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}
}
