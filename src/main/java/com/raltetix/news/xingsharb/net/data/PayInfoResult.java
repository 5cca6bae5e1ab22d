package com.raltetix.news.xingsharb.net.data;

public class PayInfoResult {
	private int Code;
	private String Message;
	/**
	 * The field Data and the inner class Data share a name. This compiles because Java keeps field
	 * and type names apart.
	 */
	private Data Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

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

	/**
	 * Non-static inner class, so every Data instance holds a reference to an enclosing
	 * PayInfoResult and cannot be created without one.
	 */
	public class Data {
		private String AppId;
		private String Mch_Id;
		private String PrePayID;
		private String Nonce_Str;
		private String Time_Stamp;
		private String Package;
		private String Sign;

		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		public String getMch_Id() {
			return Mch_Id;
		}

		public void setMch_Id(String mch_Id) {
			Mch_Id = mch_Id;
		}

		public String getPrePayID() {
			return PrePayID;
		}

		public void setPrePayID(String prePayID) {
			PrePayID = prePayID;
		}

		public String getNonce_Str() {
			return Nonce_Str;
		}

		public void setNonce_Str(String nonce_Str) {
			Nonce_Str = nonce_Str;
		}

		public String getTime_Stamp() {
			return Time_Stamp;
		}

		public void setTime_Stamp(String time_Stamp) {
			Time_Stamp = time_Stamp;
		}

		public String getPackage() {
			return Package;
		}

		/**
		 * Named package1 because package is a reserved word.
		 */
		public void setPackage(String package1) {
			Package = package1;
		}

		public String getSign() {
			return Sign;
		}

		public void setSign(String sign) {
			Sign = sign;
		}
	}
}
