/*
 * Response holder with an int Code, a Message, and a nested Data object carrying one Package
 * string.
 */
package com.raltetix.news.xingsharb.data;

public class PayZhiFuBaoResult {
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
		private String Package;

		public String getPackage() {
			return Package;
		}

		/**
		 * The parameter is named package1 because package is a reserved Java keyword.
		 */
		public void setPackage(String package1) {
			Package = package1;
		}
	}
}
