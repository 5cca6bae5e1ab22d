/*
 * Holds a Message, a Token, an int Code and a nested Data record of user fields, each with a plain
 * getter and setter. Code defaults to 0 and the references to null when nothing sets them. Data is
 * a non-static inner class, so each Data instance is tied to an enclosing LoginJsonResult.
 */
package com.raltetix.news.xingsharb.net.data;

public class LoginJsonResult {
	private String Message;
	/**
	 * The field and the inner type are both named Data; Java tells them apart by position, so Data
	 * in a type slot is the class and Data as an expression is the field.
	 */
	private Data Data;
	private String Token;
	private int Code;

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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public class Data {
		private int ID;
		private String User_Name;
		private String Phone;
		/**
		 * Sex is a boolean here but an int in ProfileParam and NiChengParam, so copying it across
		 * needs a conversion that these classes do not perform.
		 */
		private boolean Sex;
		private String User_RealName;

		public int getID() {
			return ID;
		}

		public void setID(int iD) {
			ID = iD;
		}

		public String getUser_Name() {
			return User_Name;
		}

		public void setUser_Name(String user_Name) {
			User_Name = user_Name;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String phone) {
			Phone = phone;
		}

		public boolean getSex() {
			return Sex;
		}

		public void setSex(boolean sex) {
			Sex = sex;
		}

		public String getUser_RealName() {
			return User_RealName;
		}

		public void setUser_RealName(String user_RealName) {
			User_RealName = user_RealName;
		}
	}
}
