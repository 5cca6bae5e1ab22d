/*
 * Result of a product listing: a Code plus a Data block with a Top list and a List list. Items in
 * both carry display text, an image, a ProductType and a Url. Every nested type is an inner class
 * tied to an enclosing instance.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class CommodityResult {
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
		private List<Top> Top;
		/**
		 * Named List like java.util.List. Field and type names live apart, so the declaration
		 * compiles, but inside Data a bare List in an ambiguous expression means this field.
		 */
		private List<ListSecond> List;

		public List<Top> getTop() {
			return Top;
		}

		public void setTop(List<Top> top) {
			Top = top;
		}

		public List<ListSecond> getList() {
			return List;
		}

		public void setList(List<ListSecond> list) {
			List = list;
		}

		public class Top {
			private String Description;
			private String ImageUrl;
			private int ProductType;
			private String Url;

			public String getDescription() {
				return Description;
			}

			public void setDescription(String description) {
				Description = description;
			}

			public String getImageUrl() {
				return ImageUrl;
			}

			public void setImageUrl(String imageUrl) {
				ImageUrl = imageUrl;
			}

			public int getProductType() {
				return ProductType;
			}

			public void setProductType(int productType) {
				ProductType = productType;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String url) {
				Url = url;
			}
		}

		public class ListSecond {
			private String Title;
			private String Image;
			/**
			 * An int, unlike the double prices in the order results, so this field can't hold a
			 * fractional amount.
			 */
			private int PresentPrice;
			private int ProductType;
			private int State;
			private String Url;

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

			public int getState() {
				return State;
			}

			public void setState(int state) {
				State = state;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String url) {
				Url = url;
			}
		}
	}
}
