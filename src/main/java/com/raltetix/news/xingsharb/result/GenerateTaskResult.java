/*
 * Holds a response with an int Code, a Message string and a nested Data that carries one order
 * index string; every value is stored and returned exactly as given.
 */
package com.raltetix.news.xingsharb.result;

public class GenerateTaskResult {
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

		public String getOrder_Idx() {
			return Order_Idx;
		}

		public void setOrder_Idx(String order_Idx) {
			Order_Idx = order_Idx;
		}
	}
}
