/*
 * Result of one order's detail: a Code plus a Data block describing the order, its merchant, item,
 * amounts, payment and pickup details, and a nested UserAddress. Every nested type is an inner
 * class tied to an enclosing instance, and all values are stored exactly as set.
 */
package com.raltetix.news.xingsharb.result;

public class DetailJsResult {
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
		private String OrderName;
		private String OrderNo;
		private int OrderType;
		private String MerchantName;
		private String MerchantImage;
		private String MerchantUrl;
		private String Image;
		private String Url;
		/**
		 * A long here, while AllOrderJson keeps SalesIdx as an int.
		 */
		private long SalesIdx;
		private int Count;
		/**
		 * UnitPrice, Price and Freight are separate doubles; nothing here ties Price to UnitPrice
		 * times Count or adds Freight, so each holds exactly what was set.
		 */
		private double UnitPrice;
		private double Price;
		private double Freight;
		private String PayWay;
		/**
		 * PayTime and ValidTime are plain strings with no format enforced, so any parsing is left
		 * to callers.
		 */
		private String PayTime;
		private String ExtractionCode;
		private String ValidTime;
		private String LeaveWord;
		private String Notice;
		/**
		 * Null until set; getUserAddress returns it as is, so callers must check before reading
		 * its fields.
		 */
		private UserAddress UserAddress;

		public String getOrderName() {
			return OrderName;
		}

		public void setOrderName(String orderName) {
			OrderName = orderName;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}

		public int getOrderType() {
			return OrderType;
		}

		public void setOrderType(int orderType) {
			OrderType = orderType;
		}

		public String getMerchantName() {
			return MerchantName;
		}

		public void setMerchantName(String merchantName) {
			MerchantName = merchantName;
		}

		public String getMerchantImage() {
			return MerchantImage;
		}

		public void setMerchantImage(String merchantImage) {
			MerchantImage = merchantImage;
		}

		public String getMerchantUrl() {
			return MerchantUrl;
		}

		public void setMerchantUrl(String merchantUrl) {
			MerchantUrl = merchantUrl;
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

		public long getSalesIdx() {
			return SalesIdx;
		}

		public void setSalesIdx(long salesIdx) {
			SalesIdx = salesIdx;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
			Count = count;
		}

		public double getUnitPrice() {
			return UnitPrice;
		}

		public void setUnitPrice(double unitPrice) {
			UnitPrice = unitPrice;
		}

		public double getPrice() {
			return Price;
		}

		public void setPrice(double price) {
			Price = price;
		}

		public double getFreight() {
			return Freight;
		}

		public void setFreight(double freight) {
			Freight = freight;
		}

		public String getPayWay() {
			return PayWay;
		}

		public void setPayWay(String payWay) {
			PayWay = payWay;
		}

		public String getPayTime() {
			return PayTime;
		}

		public void setPayTime(String payTime) {
			PayTime = payTime;
		}

		public String getExtractionCode() {
			return ExtractionCode;
		}

		public void setExtractionCode(String extractionCode) {
			ExtractionCode = extractionCode;
		}

		public String getValidTime() {
			return ValidTime;
		}

		public void setValidTime(String validTime) {
			ValidTime = validTime;
		}

		public String getLeaveWord() {
			return LeaveWord;
		}

		public void setLeaveWord(String leaveWord) {
			LeaveWord = leaveWord;
		}

		public String getNotice() {
			return Notice;
		}

		public void setNotice(String notice) {
			Notice = notice;
		}

		public UserAddress getUserAddress() {
			return UserAddress;
		}

		public void setUserAddress(UserAddress userAddress) {
			UserAddress = userAddress;
		}

		/**
		 * Has three of RessTaskParam's fields but no zip code or default flag, so a record copied
		 * from here leaves those unset.
		 */
		public class UserAddress {
			private String Name;
			private String PhoneNum;
			private String Address;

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
