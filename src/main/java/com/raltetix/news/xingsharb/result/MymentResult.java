/*
 * Holds a paged list response: an int Code, then Data with a long AllPage count and a list of
 * PageData rows. Each PageData is a flat record of an index, text fields, a date string and int
 * values. Nothing here parses, checks or pages the data, so the rows are reached through
 * getData().getData(). The nested classes are non-static, so each PageData instance belongs to a
 * Data instance, which in turn belongs to a MymentResult.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class MymentResult {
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
		private long AllPage;
		/**
		 * The list is null until it is set, and the getter returns this same reference, so changes
		 * made to the returned list show through this object.
		 */
		private List<PageData> Data;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		public List<PageData> getData() {
			return Data;
		}

		public void setData(List<PageData> data) {
			Data = data;
		}

		public class PageData {
			private int Idx;
			private String Title;
			private String Image;
			private String Url;
			private String Uid;
			private String Detail;
			/**
			 * PostDate stays a raw string; no date parsing or format check happens in this type.
			 */
			private String PostDate;
			private int TableIndex;
			private int TypeValue;
			private int Value;
			private int Expense;

			public int getIdx() {
				return Idx;
			}

			public void setIdx(int idx) {
				Idx = idx;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String title) {
				Title = title;
			}

			public String getImage() {
				return Image;
			}

			public void setImage(String image) {
				Image = image;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String url) {
				Url = url;
			}

			public String getUid() {
				return Uid;
			}

			public void setUid(String uid) {
				Uid = uid;
			}

			public String getDetail() {
				return Detail;
			}

			public void setDetail(String detail) {
				Detail = detail;
			}

			public String getPostDate() {
				return PostDate;
			}

			public void setPostDate(String postDate) {
				PostDate = postDate;
			}

			public int getTableIndex() {
				return TableIndex;
			}

			public void setTableIndex(int tableIndex) {
				TableIndex = tableIndex;
			}

			public int getTypeValue() {
				return TypeValue;
			}

			public void setTypeValue(int typeValue) {
				TypeValue = typeValue;
			}

			public int getValue() {
				return Value;
			}

			public void setValue(int value) {
				Value = value;
			}

			public int getExpense() {
				return Expense;
			}

			public void setExpense(int expense) {
				Expense = expense;
			}
		}
	}
}
