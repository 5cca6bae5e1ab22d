/*
 * Holds a detail response made of an int Code and one nested Data record. The record has a title,
 * an int present price, an int product type and three int counts (maximum, per-time maximum and
 * sold), each behind a plain getter and setter with no checks.
 */
package com.raltetix.news.xingsharb.result;

public class DityDetailResult {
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

	/**
	 * Data is a non-static inner class, so code outside this class can only create one through an
	 * existing DityDetailResult instance, as in outer.new Data().
	 */
	public class Data {
		private String Title;
		private int PresentPrice;
		private int ProductType;
		private int MaxCount;
		private int OnceMaxCount;
		private int SoldCount;

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public int getPresentPrice() {
			return PresentPrice;
		}

		public void setPresentPrice(int presentPrice) {
			PresentPrice = presentPrice;
		}

		public int getProductType() {
			return ProductType;
		}

		public void setProductType(int productType) {
			ProductType = productType;
		}

		public int getMaxCount() {
			return MaxCount;
		}

		public void setMaxCount(int maxCount) {
			MaxCount = maxCount;
		}

		public int getOnceMaxCount() {
			return OnceMaxCount;
		}

		public void setOnceMaxCount(int onceMaxCount) {
			OnceMaxCount = onceMaxCount;
		}

		public int getSoldCount() {
			return SoldCount;
		}

		public void setSoldCount(int soldCount) {
			SoldCount = soldCount;
		}
	}
}
