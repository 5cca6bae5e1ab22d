/*
 * Holds an int Code and a list of inner Data records, each describing one activity by id, name,
 * address, an int type, a RegistActivityType string, an Image string and a Url string. Data is a
 * non-static inner class, so each record needs an enclosing JsonActmResult. The list getter
 * returns the stored list itself.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class JsonActmResult {
	private int Code;
	private List<Data> Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		Data = data;
	}

	public class Data {
		private int ActivityID;
		private String ActivityName;
		private String ActivityAddress;
		/**
		 * ActivityType is an int but RegistActivityType is a String, so the two cannot be compared
		 * without converting one of them.
		 */
		private int ActivityType;
		private String RegistActivityType;
		private String Image;
		private String Url;

		public int getActivityID() {
			return ActivityID;
		}

		public void setActivityID(int activityID) {
			ActivityID = activityID;
		}

		public String getActivityName() {
			return ActivityName;
		}

		public void setActivityName(String activityName) {
			ActivityName = activityName;
		}

		public String getActivityAddress() {
			return ActivityAddress;
		}

		public void setActivityAddress(String activityAddress) {
			ActivityAddress = activityAddress;
		}

		public int getActivityType() {
			return ActivityType;
		}

		public void setActivityType(int activityType) {
			ActivityType = activityType;
		}

		public String getRegistActivityType() {
			return RegistActivityType;
		}

		public void setRegistActivityType(String registActivityType) {
			RegistActivityType = registActivityType;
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
	}
}
