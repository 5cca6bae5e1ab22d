/*
 * Holds a response with an int Code and one nested Data record. The record has a merchant title, a
 * present price and a freight as doubles, an int product type, and long maximum, per-time maximum
 * and sold counts. Accessors copy values in and out without checks.
 */
package com.raltetix.news.xingsharb.tcparam;

public class DingdanIdResult {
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
		private String MerchantsTitle;
		/**
		 * Prices here are doubles and the counts are longs, while DityDetailResult keeps the same
		 * kinds of values as ints, so the two records are not interchangeable without conversion.
		 */
		private double PresentPrice;
		private double Freight;
		private int ProductType;
		private long MaxCount;
		private long OnceMaxCount;
		private long SoldCount;

		public String getMerchantsTitle() {
			return MerchantsTitle;
		}

		public void setMerchantsTitle(String merchantsTitle) {
			MerchantsTitle = merchantsTitle;
		}

		public double getPresentPrice() {
			return PresentPrice;
		}

		public void setPresentPrice(double presentPrice) {
			PresentPrice = presentPrice;
		}

		public double getFreight() {
			return Freight;
		}

		public void setFreight(double freight) {
			Freight = freight;
		}

		public int getProductType() {
			return ProductType;
		}

		public void setProductType(int productType) {
			ProductType = productType;
		}

		public long getMaxCount() {
			return MaxCount;
		}

		public void setMaxCount(long maxCount) {
			MaxCount = maxCount;
		}

		public long getOnceMaxCount() {
			return OnceMaxCount;
		}

		public void setOnceMaxCount(long onceMaxCount) {
			OnceMaxCount = onceMaxCount;
		}

		public long getSoldCount() {
			return SoldCount;
		}

		public void setSoldCount(long soldCount) {
			SoldCount = soldCount;
		}
	}
}
