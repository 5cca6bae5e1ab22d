/*
 * Models a response with a status Code, a Message, a Token and a Data payload. The payload holds a
 * list of grab-sale products plus time values from the server. Data and qiangCity are non-static
 * inner classes, so each instance is tied to an enclosing instance. The class has no logic beyond
 * getters and setters.
 */
package com.raltetix.news.xingsharb.tcparam;

import java.util.List;

public class QiangCityResult {
	private String Message;
	private Data Data;
	private String Token;
	/**
	 * Code is a primitive int, so it reads 0 until something sets it, while Message, Token and
	 * Data stay null.
	 */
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
	 * Because this inner class is not static, creating it with new needs an enclosing result, as
	 * in result.new Data().
	 */
	public class Data {
		private List<qiangCity> GrapProducts;// 列表
		/**
		 * TimeStamp is a double, while EndTime, StartTime and AnotherStartTime are Strings. Any
		 * arithmetic between them has to convert the strings first.
		 */
		private double TimeStamp;// 服务器系统时间戳
		private String EndTime;
		// 计算时间戳 方法 和EndTime时间戳 做差计算 得到秒数（整型）得到结束倒计时
		private String StartTime;
		private String AnotherStartTime;

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String endTime) {
			this.EndTime = endTime;
		}

		public String getAnotherStartTime() {
			return AnotherStartTime;
		}

		public void setAnotherStartTime(String anotherStartTime) {
			this.AnotherStartTime = anotherStartTime;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes made through it show up in this
		 * Data. It is null when never set.
		 */
		public List<qiangCity> getGrapProducts() {
			return GrapProducts;
		}

		/**
		 * Keeps the reference it is given. A null list stays null, so callers iterating the result
		 * of getGrapProducts must check for that first.
		 */
		public void setGrapProducts(List<qiangCity> grapProducts) {
			this.GrapProducts = grapProducts;
		}

		public double getTimeStamp() {
			return TimeStamp;
		}

		public void setTimeStamp(double timeStamp) {
			this.TimeStamp = timeStamp;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String startTime) {
			this.StartTime = startTime;
		}

		/**
		 * One product in the list. It is an inner class of Data, so creating it with new needs an
		 * enclosing Data instance, as in data.new qiangCity().
		 */
		public class qiangCity {

			private int ProductId;// 商品Id
			private String Title;// 商品标题
			private int IsCollect;// 是否收藏 0否 1是
			private String Image;// 商品图片地址
			private int SaledCount;// 销量
			/**
			 * Both prices are doubles, so a whole amount such as 20 is held and printed as 20.0.
			 */
			private double OriginalPrice;// 入场价
			private double PresentPrice;// 现价
			private int ProductType;// 商品类型 (1=优惠券 2=景点门票 3=自助餐 4=酒店房券 5=优惠套餐)
			private int MerchantsIdx;// 商家Id
			private String Url;// Url
			/**
			 * DisTance is a double here, while the product class in TeSmailResult keeps the same
			 * field as an int.
			 */
			private double DisTance;// 距离
			private String MerchantName;
			private int ExitCount;
			// 可领取内容字段 当为-1时候 则显示抢光啦 需要判断 为-1是 图片变为抢光了
			// -1已抢光 0至5数字，表示抢完后的状态变化

			public int getIsCollect() {
				return IsCollect;
			}

			public void setIsCollect(int isCollect) {
				this.IsCollect = isCollect;
			}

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

			public int getMerchantsIdx() {
				return MerchantsIdx;
			}

			public void setMerchantsIdx(int merchantsIdx) {
				this.MerchantsIdx = merchantsIdx;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String url) {
				this.Url = url;
			}

			public double getDisTance() {
				return DisTance;
			}

			public void setDisTance(double disTance) {
				this.DisTance = disTance;
			}

			public String getMerchantName() {
				return MerchantName;
			}

			public void setMerchantName(String merchantName) {
				this.MerchantName = merchantName;
			}

			/**
			 * Returns the raw count. The -1 and 0 to 5 meanings described at the field are not
			 * tested in this class, so callers must make that check themselves.
			 */
			public int getExitCount() {
				return ExitCount;
			}

			public void setExitCount(int exitCount) {
				this.ExitCount = exitCount;
			}

		}
	}
}
