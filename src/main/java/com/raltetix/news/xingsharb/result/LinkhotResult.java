/*
 * Holds a paged response: a message, a token, a code and one Data block. Data holds a record
 * count, a page count and a list of MoreData items. Each item carries product, merchant, price,
 * distance, count and URL values. There is no logic; all values pass through getter/setter pairs
 * or public fields.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class LinkhotResult {

	 
		private Data Data;
		private String Token;
		private String Message;
		private int Code;
		 
		 
		 
		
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
		 * Data is an inner class, and its field named Data is a List<MoreData>, not another Data.
		 * MoreData is nested two levels deep and non-static, so it is created as data.new
		 * MoreData(), where data itself came from result.new Data().
		 */
		public class Data {

			/**
			 * 数据总数
			 */
			public int RecordsetCount;
			/**
			 * 总页数
			 */
			public int AllPage;
			/**
			 * 数据集合
			 */
			public List<MoreData> Data;

			
		
		public int getRecordsetCount() {
				return RecordsetCount;
			}

			public void setRecordsetCount(int recordsetCount) {
				this.RecordsetCount = recordsetCount;
			}

			public int getAllPage() {
				return AllPage;
			}

			public void setAllPage(int allPage) {
				this.AllPage = allPage;
			}

			public List<MoreData> getData() {
				return Data;
			}

			public void setData(List<MoreData> data) {
				this.Data = data;
			}


           public class MoreData{
		/**
		 * DisTance is a long, so any fractional distance has to be rounded or truncated before it
		 * is stored here.
		 */
		public long DisTance;
		
		public String Image;
		public int IsCollect;
		
		 public String MerchantName; 
		 public int ExitCount; 
		 public int ProductId;
		 public String Title;
		
		public int getProductId() {
			return ProductId;
		}

		public void setProductId(int productId) {
			this.ProductId = productId;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			this.Title = title;
		}

		public int getIsCollect() {
			return IsCollect;
		}

		public void setIsCollect(int isCollect) {
			this.IsCollect = isCollect;
		}

		public String getImage() {
			return Image;
		}

		public void setImage(String image) {
			this.Image = image;
		}

		public int getSaledCount() {
			return SaledCount;
		}

		public void setSaledCount(int saledCount) {
			this.SaledCount = saledCount;
		}

		/**
		 * Both prices are doubles, so values such as 0.1 are not held exactly. Compare or display
		 * them with rounding, not with ==.
		 */
		public double getOriginalPrice() {
			return OriginalPrice;
		}

		public void setOriginalPrice(double originalPrice) {
			this.OriginalPrice = originalPrice;
		}

		public double getPresentPrice() {
			return PresentPrice;
		}

		public void setPresentPrice(double presentPrice) {
			this.PresentPrice = presentPrice;
		}

		public int getProductType() {
			return ProductType;
		}

		public void setProductType(int productType) {
			this.ProductType = productType;
		}

		public long getMerchantsIdx() {
			return MerchantsIdx;
		}

		public void setMerchantsIdx(long merchantsIdx) {
			this.MerchantsIdx = merchantsIdx;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			this.Url = url;
		}

		public long getDisTance() {
			return DisTance;
		}

		public void setDisTance(long disTance) {
			this.DisTance = disTance;
		}

		public String getMerchantName() {
			return MerchantName;
		}

		public void setMerchantName(String merchantName) {
			this.MerchantName = merchantName;
		}

		public int getExitCount() {
			return ExitCount;
		}

		public void setExitCount(int exitCount) {
			this.ExitCount = exitCount;
		}

		/**
		 * These fields are declared after the accessors that use them. Java allows members in any
		 * order, so getSaledCount and the other accessors above still compile against them.
		 */
		public int SaledCount;
		 public double OriginalPrice; 
		 public double PresentPrice ;
		 public int ProductType;
		 public long MerchantsIdx;
		 public String Url;
	
}
		}
}
