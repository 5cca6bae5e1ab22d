/*
 * Holds a paged list of order records: a message, a token, a code and one Data block. Data holds a
 * record count, a page count and a list of RecordData. Every field at every level is private and
 * reached only through its getter/setter pair. There is no logic.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class RecordJsonResult {

	 
	private Data Data;
	private String Token;
	private String Message;
	private int Code;
	
	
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
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	
	/**
	 * Data is a non-static inner class, and its list field is also named Data. Inside this class,
	 * getData and setData refer to that List<RecordData>.
	 */
	public class Data{
		/**
		 * 数据总数
		 */
		private int RecordsetCount;
		/**
		 * 总页数
		 */
		private int AllPage;
		
		private List<RecordData> Data;

		public int getRecordsetCount() {
			return RecordsetCount;
		}

		public void setRecordsetCount(int recordsetCount) {
			RecordsetCount = recordsetCount;
		}

		public int getAllPage() {
			return AllPage;
		}

		public void setAllPage(int allPage) {
			AllPage = allPage;
		}

		public List<RecordData> getData() {
			return Data;
		}

		public void setData(List<RecordData> data) {
			Data = data;
		}
		
		/**
		 * RecordData must be created from an existing Data instance. TotalFee is a String while
		 * the ids and OrdersState are ints, so arithmetic on the fee needs parsing first.
		 */
		public class RecordData{
			
			private String CommodityName;
			private int OrderId;
			private String CommodityImage;
			private String CommodityUrl;
			private int CommodityIdx;
			private int OrdersState;
			private String TotalFee;
			public int getOrderId() {
				return OrderId;
			}
			public void setOrderId(int orderId) {
				OrderId = orderId;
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
			public void setOrdersState(int state) {
				OrdersState = state;
			}
			public String getTotalFee() {
				return TotalFee;
			}
			public void setTotalFee(String totalFee) {
				TotalFee = totalFee;
			}
			
		}
		
	}
}
