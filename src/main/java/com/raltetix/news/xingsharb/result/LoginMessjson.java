/*
 * Holds a response with an int Code and a nested Data of four settings: three int flags and a
 * theme colour string, all plain properties with no validation.
 */
package com.raltetix.news.xingsharb.result;

public class LoginMessjson {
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
		/**
		 * The three Is* fields are ints, not booleans, so any value other than 0 or 1 is stored
		 * unchanged and it is up to the reading code how to treat it.
		 */
		private int IsLoginFirst;
		private int IsOpenWechatLogin;
		private int IsSendRegistSMS;
		private String ThemeColor;

		public int getIsLoginFirst() {
			return IsLoginFirst;
		}

		public void setIsLoginFirst(int isLoginFirst) {
			IsLoginFirst = isLoginFirst;
		}

		public int getIsOpenWechatLogin() {
			return IsOpenWechatLogin;
		}

		public void setIsOpenWechatLogin(int isOpenWechatLogin) {
			IsOpenWechatLogin = isOpenWechatLogin;
		}

		public int getIsSendRegistSMS() {
			return IsSendRegistSMS;
		}

		public void setIsSendRegistSMS(int isSendRegistSMS) {
			IsSendRegistSMS = isSendRegistSMS;
		}

		public String getThemeColor() {
			return ThemeColor;
		}

		public void setThemeColor(String themeColor) {
			ThemeColor = themeColor;
		}
	}
}
