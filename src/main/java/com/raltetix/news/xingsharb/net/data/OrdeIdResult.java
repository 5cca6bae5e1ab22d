/*
 * Holds an int Code, a String Message and an inner Data carrying an order id string, a double
 * Price and a list of PayWays strings.
 */
package com.raltetix.news.xingsharb.net.data;

import java.util.List;

public class OrdeIdResult {
	private int Code;
	private String Message;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public class Data {
		private String Order_Idx;
		/**
		 * A double keeps the nearest binary value, so a price such as 0.1 is not stored exactly.
		 */
		private double Price;
		private List<String> PayWays;

		public String getOrder_Idx() {
			return Order_Idx;
		}

		public void setOrder_Idx(String order_Idx) {
			Order_Idx = order_Idx;
		}

		public double getPrice() {
			return Price;
		}

		public void setPrice(double price) {
			Price = price;
		}

		/**
		 * Returns the stored list itself, so changes made through it by a caller show up in this
		 * object.
		 */
		public List<String> getPayWays() {
			return PayWays;
		}

		public void setPayWays(List<String> payWays) {
			PayWays = payWays;
		}
	}
}
