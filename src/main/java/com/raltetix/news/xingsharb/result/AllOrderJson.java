/*
 * Result of a paged order list: a Code, and a Data block with the page count, this page's orders
 * and a list of payment way strings. Data and SecondData are inner (non-static) classes. Each Data
 * instance holds a reference to an AllOrderJson, and each SecondData one to a Data, so they can't
 * be created alone.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class AllOrderJson {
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
		 * This field shares the name Data with the enclosing class and the outer field. At this
		 * level getData returns the order list; at the outer level it returns the Data block.
		 */
		private List<SecondData> Data;
		private List<String> PayWays;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		public List<SecondData> getData() {
			return Data;
		}

		public void setData(List<SecondData> data) {
			Data = data;
		}

		public List<String> getPayWays() {
			return PayWays;
		}

		public void setPayWays(List<String> payWays) {
			PayWays = payWays;
		}

		public class SecondData {
			private String OrderID;
			private String OrderName;
			private int OrderStatus;
			private String Image;
			private int Count;
			/**
			 * Price is a double here, so sums of prices can carry binary rounding.
			 */
			private double Price;
			private String ExtractionCode;
			/**
			 * SalesIdx is an int here but a long in DetailJsResult.Data, so a value from there
			 * needs a narrowing cast and is cut off above the int range.
			 */
			private int SalesIdx;

			public String getOrderID() {
				return OrderID;
			}

			public void setOrderID(String orderID) {
				OrderID = orderID;
			}

			public String getOrderName() {
				return OrderName;
			}

			public void setOrderName(String orderName) {
				OrderName = orderName;
			}

			public int getOrderStatus() {
				return OrderStatus;
			}

			public void setOrderStatus(int orderStatus) {
				OrderStatus = orderStatus;
			}

			public String getImage() {
				return Image;
			}

			public void setImage(String image) {
				Image = image;
			}

			public int getCount() {
				return Count;
			}

			public void setCount(int count) {
				Count = count;
			}

			public double getPrice() {
				return Price;
			}

			public void setPrice(double price) {
				Price = price;
			}

			public String getExtractionCode() {
				return ExtractionCode;
			}

			public void setExtractionCode(String extractionCode) {
				ExtractionCode = extractionCode;
			}

			public int getSalesIdx() {
				return SalesIdx;
			}

			public void setSalesIdx(int salesIdx) {
				SalesIdx = salesIdx;
			}
		}
	}
}
