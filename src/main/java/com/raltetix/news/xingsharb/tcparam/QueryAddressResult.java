/*
 * Holds an address query response: an int Code and Data wrapping a list of Redata entries, each
 * with an int ID, a name, a phone number and an address. Data has no page count even though
 * QueryAddressParam sends a page and size, so this type alone cannot tell how many pages exist.
 */
package com.raltetix.news.xingsharb.tcparam;

import java.util.List;

public class QueryAddressResult {
	private int Code;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public class Data {
		private List<Redata> Data;

		public List<Redata> getData() {
			return Data;
		}

		public void setData(List<Redata> data) {
			Data = data;
		}

		public class Redata {
			private int ID;
			private String Name;
			private String PhoneNum;
			private String Address;

			public int getID() {
				return ID;
			}

			public void setID(int iD) {
				ID = iD;
			}

			public String getName() {
				return Name;
			}

			public void setName(String name) {
				Name = name;
			}

			public String getPhoneNum() {
				return PhoneNum;
			}

			public void setPhoneNum(String phoneNum) {
				PhoneNum = phoneNum;
			}

			public String getAddress() {
				return Address;
			}

			public void setAddress(String address) {
				Address = address;
			}
		}
	}
}
