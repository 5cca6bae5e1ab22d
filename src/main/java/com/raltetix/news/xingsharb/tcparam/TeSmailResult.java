/*
 * Models a response with Code, Message, Token and a Data payload that holds one Subject and the
 * list of products under it. Data, tesmailgirdview and Subject are non-static inner classes, so
 * each needs an enclosing instance when created with new, as in result.new Data() and then
 * data.new Subject(). Subject repeats most fields of the stored Subjects class but has no Id,
 * TimeSpan or Position, and it keeps NewsPaperGroupId as an int rather than a long. Apart from one
 * toString, the types only get and set fields.
 */
package com.raltetix.news.xingsharb.tcparam;

import java.util.List;

public class TeSmailResult {
	/**
	 * Code is a primitive int, so it reads 0 until set, while the other fields stay null.
	 */
	private int Code;
	private String Message;
	private String Token;
	/**
	 * The field and the inner class share the name Data. Where Data appears as a type in this
	 * class, it means the inner class.
	 */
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

	public class Data {
		/**
		 * Null until set. getSubjectProducts returns this same list object rather than a copy, so
		 * edits through it change this Data.
		 */
		private List<tesmailgirdview> SubjectProducts;
		private Subject Subject;

		public Subject getSubject() {
			return Subject;
		}

		public void setSubject(Subject subject) {
			this.Subject = subject;
		}

		public List<tesmailgirdview> getSubjectProducts() {
			return SubjectProducts;
		}

		public void setSubjectProducts(List<tesmailgirdview> subjectProducts) {
			this.SubjectProducts = subjectProducts;
		}

		/**
		 * One product under the subject. It has the same fields as qiangCity in QiangCityResult,
		 * except that DisTance is an int here and there is no MerchantName or ExitCount.
		 */
		public class tesmailgirdview {

			private int ProductId;// 商品Id
			private String Title;// 商品标题
			private int IsCollect;// 是否收藏 0否 1是
			private String Image;// 商品图片地址
			private int SaledCount;// 销量
			private double OriginalPrice;// 入场价
			private double PresentPrice;// 现价
			private int ProductType;// 商品类型 (1=优惠券 2=景点门票 3=自助餐 4=酒店房券 5=优惠套餐)
			private int MerchantsIdx;// 商家Id
			private String Url;// Url
			private int DisTance;// 距离

			@Override
			public String toString() {
				// Prints every field by concatenation. The double prices use Java's default form,
				// so 12.5 prints as 12.5 and a whole 20 prints as 20.0, while a null Title or Url
				// prints as null.
				return "tesmailgirdview [ProductId=" + ProductId + ", Title=" + Title + ", IsCollect=" + IsCollect
						+ ", Image=" + Image + ", SaledCount=" + SaledCount + ", OriginalPrice=" + OriginalPrice
						+ ", PresentPrice=" + PresentPrice + ", ProductType=" + ProductType + ", MerchantsIdx="
						+ MerchantsIdx + ", Url=" + Url + ", DisTance=" + DisTance + "]";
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

			public int getDisTance() {
				return DisTance;
			}

			public void setDisTance(int disTance) {
				this.DisTance = disTance;
			}

		}

		/**
		 * The subject shown above the product list. It is a non-static inner class of Data, so it
		 * is created with data.new Subject().
		 */
		public class Subject {
			private int Idx;
			private int Sid;
			private String Title;// 标题
			private String Image;
			private int SortIndex;
			private String CreateTime;
			/**
			 * This is an int, while Subjects stores NewsPaperGroupId as a long, so this field
			 * cannot hold any value above 2147483647.
			 */
			private int NewsPaperGroupId;
			private String Detail;
			private String SubImage;
			private int SortyType;

			public String getSubImage() {
				return SubImage;
			}

			/**
			 * This assigns without this., which works because the parameter subImage differs in
			 * case from the field SubImage.
			 */
			public void setSubImage(String subImage) {
				SubImage = subImage;
			}

			public int getIdx() {
				return Idx;
			}

			public void setIdx(int idx) {
				this.Idx = idx;
			}

			public int getSid() {
				return Sid;
			}

			public void setSid(int sid) {
				this.Sid = sid;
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

			public int getSortIndex() {
				return SortIndex;
			}

			public void setSortIndex(int sortIndex) {
				this.SortIndex = sortIndex;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String createTime) {
				this.CreateTime = createTime;
			}

			public int getNewsPaperGroupId() {
				return NewsPaperGroupId;
			}

			public void setNewsPaperGroupId(int newsPaperGroupId) {
				this.NewsPaperGroupId = newsPaperGroupId;
			}

			public String getDetail() {
				return Detail;
			}

			public void setDetail(String detail) {
				this.Detail = detail;
			}

			/**
			 * Like every accessor in Subject, this returns the field as stored, with no checks or
			 * defaults beyond Java's 0 for an unset int.
			 */
			public int getSortyType() {
				return SortyType;
			}

			public void setSortyType(int sortyType) {
				this.SortyType = sortyType;
			}

		}
	}
}
