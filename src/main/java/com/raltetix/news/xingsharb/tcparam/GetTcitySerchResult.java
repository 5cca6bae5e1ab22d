/*
 * Holds a search response: an int Code and Data wrapping a list of DataSecond entries, each with a
 * long Idx and a SearchName string. Unlike the paged results, this Data has no AllPage count.
 */
package com.raltetix.news.xingsharb.tcparam;

import java.util.List;

public class GetTcitySerchResult {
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
		private List<DataSecond> Data;

		public List<DataSecond> getData() {
			return Data;
		}

		public void setData(List<DataSecond> data) {
			Data = data;
		}

		public class DataSecond {
			private long Idx;
			private String SearchName;

			public long getIdx() {
				return Idx;
			}

			public void setIdx(long idx) {
				Idx = idx;
			}

			public String getSearchName() {
				return SearchName;
			}

			public void setSearchName(String searchName) {
				SearchName = searchName;
			}
		}
	}
}
