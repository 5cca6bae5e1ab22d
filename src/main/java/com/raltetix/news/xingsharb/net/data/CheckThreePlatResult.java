/*
 * Holds a third-party check response: a Message, an int Code, a top-level Token and a Data object
 * describing the user. Data is an inner, non-static class, so each instance is tied to an
 * enclosing CheckThreePlatResult, unlike the static BindAccountResult.Data. Unset ints start at 0,
 * booleans at false and strings at null, so a missing flag reads the same as 0.
 */
package com.raltetix.news.xingsharb.net.data;

public class CheckThreePlatResult {
	private String Message;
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
		 * Sex is a boolean, so only two values can be held and an unset value reads false.
		 */
		private boolean Sex;
		private int NewsPaperGroupIdx;
		private String ImageUrl;
		private String User_RealName;
		private String InviteCode;
		/**
		 * This is separate from the outer Token; nothing here keeps the two in step, so callers
		 * must choose which one to read.
		 */
		private String Token;
		private int IsTemp;
		/**
		 * Each bind flag is an int rather than a boolean, so values other than 0 and 1 are kept as
		 * given.
		 */
		private int IsBindQQ;
		private int IsBindWeChat;
		private int IsBindWeiBo;
		private String Job;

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

		public boolean isSex() {
			return Sex;
		}

		public void setSex(boolean sex) {
			Sex = sex;
		}

		public int getNewsPaperGroupIdx() {
			return NewsPaperGroupIdx;
		}

		public void setNewsPaperGroupIdx(int newsPaperGroupIdx) {
			NewsPaperGroupIdx = newsPaperGroupIdx;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public String getUser_RealName() {
			return User_RealName;
		}

		public void setUser_RealName(String user_RealName) {
			User_RealName = user_RealName;
		}

		public String getInviteCode() {
			return InviteCode;
		}

		public void setInviteCode(String inviteCode) {
			InviteCode = inviteCode;
		}

		public String getToken() {
			return Token;
		}

		public void setToken(String token) {
			Token = token;
		}

		public int getIsTemp() {
			return IsTemp;
		}

		public void setIsTemp(int isTemp) {
			IsTemp = isTemp;
		}

		public int getIsBindQQ() {
			return IsBindQQ;
		}

		public void setIsBindQQ(int isBindQQ) {
			IsBindQQ = isBindQQ;
		}

		public int getIsBindWeChat() {
			return IsBindWeChat;
		}

		public void setIsBindWeChat(int isBindWeChat) {
			IsBindWeChat = isBindWeChat;
		}

		public int getIsBindWeiBo() {
			return IsBindWeiBo;
		}

		public void setIsBindWeiBo(int isBindWeiBo) {
			IsBindWeiBo = isBindWeiBo;
		}

		public String getJob() {
			return Job;
		}

		public void setJob(String job) {
			Job = job;
		}
	}
}
