/*
 * Holds a paged product list response: an int Code and Data with a long AllPage count and a list
 * of ProductData rows. Each row carries an index, name, address, two image strings, an average
 * consumption, a grade, a distance and a url. Like the other result holders, the nested types are
 * non-static inner classes, and every accessor stores or returns its field unchanged.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class ProductResult {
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
		private long AllPage;
		private List<ProductData> Data;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		/**
		 * Returns the stored list itself rather than a copy, and it is null until set.
		 */
		public List<ProductData> getData() {
			return Data;
		}

		public void setData(List<ProductData> data) {
			Data = data;
		}

		public class ProductData {
			private int Idx;
			private String Name;
			private String Address;
			private String Image;
			private String ImageIco;
			private int AvgConsumption;
			private int Grade;
			/**
			 * Distance is the only double in the row; Idx, AvgConsumption and Grade are ints, so
			 * only this value keeps fractions.
			 */
			private double Distance;
			private String Url;

			public int getIdx() {
				return Idx;
			}

			public void setIdx(int idx) {
				Idx = idx;
			}

			public String getName() {
				return Name;
			}

			public void setName(String name) {
				Name = name;
			}

			public String getAddress() {
				return Address;
			}

			public void setAddress(String address) {
				Address = address;
			}

			public String getImage() {
				return Image;
			}

			public void setImage(String image) {
				Image = image;
			}

			public String getImageIco() {
				return ImageIco;
			}

			public void setImageIco(String imageIco) {
				ImageIco = imageIco;
			}

			public int getAvgConsumption() {
				return AvgConsumption;
			}

			public void setAvgConsumption(int avgConsumption) {
				AvgConsumption = avgConsumption;
			}

			public int getGrade() {
				return Grade;
			}

			public void setGrade(int grade) {
				Grade = grade;
			}

			public double getDistance() {
				return Distance;
			}

			public void setDistance(double distance) {
				Distance = distance;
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
