/*
 * Holds a paged listing response: an int Code and Data with a long AllPage count and a list of
 * ListSort entries. Each entry has a title, image, address, phone, detail text and two double
 * coordinates. All members are plain accessors, and the nested types are non-static, so creating
 * one needs an enclosing instance.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class SortResultData {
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
		private List<ListSort> Data;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		public List<ListSort> getData() {
			return Data;
		}

		public void setData(List<ListSort> data) {
			Data = data;
		}

		public class ListSort {
			private String Title;
			private String Image;
			private String Address;
			private String Phone;
			private String Detail;
			/**
			 * GPS_X and GPS_Y are doubles here, while GetDpListParam holds its coordinates as
			 * strings, so moving a value between the two types needs a conversion.
			 */
			private double GPS_X;
			private double GPS_Y;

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

			public String getAddress() {
				return Address;
			}

			public void setAddress(String address) {
				Address = address;
			}

			public String getPhone() {
				return Phone;
			}

			public void setPhone(String phone) {
				Phone = phone;
			}

			public String getDetail() {
				return Detail;
			}

			public void setDetail(String detail) {
				Detail = detail;
			}

			public double getGPS_X() {
				return GPS_X;
			}

			public void setGPS_X(double gPS_X) {
				GPS_X = gPS_X;
			}

			public double getGPS_Y() {
				return GPS_Y;
			}

			public void setGPS_Y(double gPS_Y) {
				GPS_Y = gPS_Y;
			}
		}
	}
}
