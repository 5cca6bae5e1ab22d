/*
 * Response wrapper nesting two non-static inner classes: Data holds an int AllPage and a list of
 * ShopPhoto, and ShopPhoto holds Image and Detail strings. Each inner instance is tied to an
 * enclosing outer instance, so creating one in code needs that outer object.
 */
package com.raltetix.news.xingsharb.net.data;

import java.util.List;

public class GetShopPhotoListResult {
	private Data Data;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public class Data {
		private int AllPage;
		private List<ShopPhoto> Data;

		public int getAllPage() {
			return AllPage;
		}

		public void setAllPage(int allPage) {
			AllPage = allPage;
		}

		public List<ShopPhoto> getData() {
			return Data;
		}

		public void setData(List<ShopPhoto> data) {
			Data = data;
		}

		public class ShopPhoto {
			private String Image;
			private String Detail;

			public String getImage() {
				return Image;
			}

			public void setImage(String image) {
				Image = image;
			}

			public String getDetail() {
				return Detail;
			}

			public void setDetail(String detail) {
				Detail = detail;
			}
		}
	}
}
