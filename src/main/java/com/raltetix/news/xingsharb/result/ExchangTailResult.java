/*
 * Holds one response made of a message, a token, an integer code and a single Data record. The
 * Data record describes one commodity order: name, image, URL, count, unit price, total fee,
 * state, ids, times and an extraction code. It can also carry a nested UserAddress. There is no
 * logic, only fields and getter/setter pairs. Token and Code can also be reached directly as
 * public fields.
 */
package com.raltetix.news.xingsharb.result;

/**
 * 兑换专栏数据对象
 * 
 */
public class ExchangTailResult {
	/**
	 * Message and Data are private and reached only through their accessors. Token and Code are
	 * public, so direct field access and the getters or setters read and write the same value.
	 */
	private String Message;
	public String Token;
	public int Code;
	private Data Data;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		this.Data = data;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		this.Code = code;
	}

	/**
	 * Data is a non-static inner class, so code outside this class must create it from an
	 * enclosing instance, as in result.new Data(). Its own UserAddress likewise needs an existing
	 * Data instance.
	 */
	public class Data {
		public String ValidTime;
		public String LeaveWord ;
		public String CommodityImage;
		public String CreateDateTime;
		public String CommodityName;
		public String Notice;
		/**
		 * The field has the same name as its type. Java keeps type names and variable names apart,
		 * so UserAddress still names the nested class wherever a type is expected.
		 */
		public UserAddress UserAddress;
		public int Count ;
		/**
		 * Count and UnitPrice are ints while TotalFee is a String. Checking that a total equals
		 * Count times UnitPrice therefore means parsing TotalFee first; nothing here ties the
		 * three values together.
		 */
		public int UnitPrice;
		public String OrderNo  ;
		public int ProductType;
		public int CommodityIdx;
		public int OrdersState;
		public String TotalFee;
		public int OrderId;
		public String ExtractionCode;
		public String CommodityUrl;
		
		public UserAddress getUserAddress() {
			return UserAddress;
		}
		public void setUserAddress(UserAddress userAddress) {
			this.UserAddress = userAddress;
		}
		public String getLeaveWord() {
			return LeaveWord;
		}
		public void setLeaveWord(String leaveWord) {
			LeaveWord = leaveWord;
		}
		public int getCount() {
			return Count;
		}
		public void setCount(int count) {
			Count = count;
		}
		public int getUnitPrice() {
			return UnitPrice;
		}
		public void setUnitPrice(int unitPrice) {
			UnitPrice = unitPrice;
		}
		public String getOrderNo() {
			return OrderNo;
		}
		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}
		public String getValidTime() {
			return ValidTime;
		}
		public void setValidTime(String validTime) {
			this.ValidTime = validTime;
		}
		public String getCreateDateTime() {
			return CreateDateTime;
		}
		public void setCreateDateTime(String createDateTime) {
			this.CreateDateTime = createDateTime;
		}
		public String getNotice() {
			return Notice;
		}
		public void setNotice(String notice) {
			this.Notice = notice;
		}
		public String getCommodityName() {
			return CommodityName;
		}
		public void setCommodityName(String commodityName) {
			CommodityName = commodityName;
		}
		public String getCommodityImage() {
			return CommodityImage;
		}
		public void setCommodityImage(String commodityImage) {
			CommodityImage = commodityImage;
		}
		public String getCommodityUrl() {
			return CommodityUrl;
		}
		public void setCommodityUrl(String commodityUrl) {
			CommodityUrl = commodityUrl;
		}
		public int getCommodityIdx() {
			return CommodityIdx;
		}
		public void setCommodityIdx(int commodityIdx) {
			CommodityIdx = commodityIdx;
		}
		public int getOrdersState() {
			return OrdersState;
		}
		public void setOrdersState(int ordersState) {
			this.OrdersState = ordersState;
		}
		public String getTotalFee() {
			return TotalFee;
		}
		public void setTotalFee(String totalFee) {
			TotalFee = totalFee;
		}
		public int getOrderId() {
			return OrderId;
		}
		public void setOrderId(int orderId) {
			this.OrderId = orderId;
		}
		public int getProductType() {
			return ProductType;
		}
		public void setProductType(int productType) {
			this.ProductType = productType;
		}
		public String getExtractionCode() {
			return ExtractionCode;
		}
		public void setExtractionCode(String extractionCode) {
			this.ExtractionCode = extractionCode;
		}
		public class UserAddress {
			public String Name;
			public String PhoneNum;
			public String ZipCode;
			public String Address;
			public boolean IsDefault;
			public int ID;
			
			public int getID() {
				return ID;
			}
			public void setID(int iD) {
				this.ID = iD;
			}
			public String getName() {
				return Name;
			}
			public void setName(String name) {
				this.Name = name;
			}
			public String getPhoneNum() {
				return PhoneNum;
			}
			public void setPhoneNum(String phoneNum) {
				PhoneNum = phoneNum;
			}
			public String getZipCode() {
				return ZipCode;
			}
			public void setZipCode(String zipCode) {
				ZipCode = zipCode;
			}
			public String getAddress() {
				return Address;
			}
			public void setAddress(String address) {
				this.Address = address;
			}
			/**
			 * The boolean getter is named isIsDefault, so code that looks up accessors by name
			 * must use that exact spelling.
			 */
			public boolean isIsDefault() {
				return IsDefault;
			}
			public void setIsDefault(boolean isDefault) {
				IsDefault = isDefault;
			}
			
		}
	}
}
