/*
 * Holds a user-info reply made of a numeric Code, a Message, a Token and a nested Data profile;
 * Data in turn holds an Expand of four counters. Every member is a plain field with a getter and
 * setter and no checks, so values come back exactly as they were set. Any string or object that
 * was never set reads as null, and any number reads as 0. Data and Expand are inner classes, not
 * static ones, so code that creates them needs an enclosing instance: a Data needs a
 * GetUserInfoResult, and an Expand needs a Data.
 */
package com.raltetix.news.xingsharb.app;

public class GetUserInfoResult {
	private int Code;
	private String Message;
	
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
	/**
	 * The field has the same name as its nested type. The getter and setter below spell the type
	 * out in full.
	 */
	private com.raltetix.news.xingsharb.app.GetUserInfoResult.Data Data;
	public com.raltetix.news.xingsharb.app.GetUserInfoResult.Data getData() {
		return Data;
	}
	public void setData(com.raltetix.news.xingsharb.app.GetUserInfoResult.Data data) {
		Data = data;
	}
	/**
	 * This top-level Token is separate from Data's LoginToken, and nothing here keeps the two in
	 * step.
	 */
	private String Token;
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public class Data {
		/**
		 * ID is a long, and setID stores it unchanged.
		 */
		private long ID;
		private String User_Name;
		private String User_RealName;
		private String User_Addr;
		private int NewsPaperGroupIdx;
		private String MobilePhone;
		private String LoginTime;
		private String LoginToken;
		private String EnrollIP;
		private String EnrollDate;
		private String User_Email;
		/**
		 * Sex is read through getSex while Status below is read through isStatus, so both boolean
		 * accessor styles occur. Both read false until they are set.
		 */
		private boolean Sex;
		private String User_Password;
		/**
		 * Integral is separate from Expand's IntegralCount; this class does not link them.
		 */
		private int Integral;
		private String ShareUrl;
		private String Image;
		private String InviteCode;
		private boolean Status;
        private int User_State;
        
		private String ShareTitle;
		private String ShareDescription;
		
		/**
		 * The four IsBind fields and IsTemp are ints, not booleans, so any int value passes
		 * through unchanged.
		 */
		private int IsBindPhone;
		private int IsBindWeiBo;
		private int IsBindWeChat;
		private int IsBindQQ;
		private int IsTemp;
		/**
		 * The field shares its name with the Expand type and stays null until setExpand is called.
		 */
		private Expand Expand;
		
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
		public int getIsBindPhone() {
			return IsBindPhone;
		}
		public void setIsBindPhone(int isBindPhone) {
			IsBindPhone = isBindPhone;
		}
		public String getShareTitle() {
			return ShareTitle;
		}
		public void setShareTitle(String shareTitle) {
			ShareTitle = shareTitle;
		}
		public String getShareDescription() {
			return ShareDescription;
		}
		public void setShareDescription(String shareDescription) {
			ShareDescription = shareDescription;
		}
		public String getInviteCode() {
			return InviteCode;
		}
		public void setInviteCode(String inviteCode) {
			InviteCode = inviteCode;
		}
		public String getImage() {
			return Image;
		}
		public void setImage(String image) {
			Image = image;
		}
		public String getShareUrl() {
			return ShareUrl;
		}
		public void setShareUrl(String shareUrl) {
			ShareUrl = shareUrl;
		}
		public Expand getExpand() {
			return Expand;
		}
		public void setExpand(Expand expand) {
			Expand = expand;
		}
		public long getID() {
			return ID;
		}
		public void setID(long iD) {
			ID = iD;
		}
		public String getUser_Name() {
			return User_Name;
		}
		public void setUser_Name(String user_Name) {
			User_Name = user_Name;
		}
		public String getUser_Password() {
			return User_Password;
		}
		public void setUser_Password(String user_Password) {
			User_Password = user_Password;
		}
		public boolean getSex() {
			return Sex;
		}
		public void setSex(boolean sex) {
			Sex = sex;
		}
		public String getUser_Email() {
			return User_Email;
		}
		public void setUser_Email(String user_Email) {
			User_Email = user_Email;
		}
		public String getEnrollDate() {
			return EnrollDate;
		}
		public void setEnrollDate(String enrollDate) {
			EnrollDate = enrollDate;
		}
		public String getEnrollIP() {
			return EnrollIP;
		}
		public void setEnrollIP(String enrollIP) {
			EnrollIP = enrollIP;
		}
		public String getLoginToken() {
			return LoginToken;
		}
		public void setLoginToken(String loginToken) {
			LoginToken = loginToken;
		}
		public String getLoginTime() {
			return LoginTime;
		}
		public void setLoginTime(String loginTime) {
			LoginTime = loginTime;
		}
		public int getUser_State() {
			return User_State;
		}
		public void setUser_State(int user_State) {
			User_State = user_State;
		}
		public String getMobilePhone() {
			return MobilePhone;
		}
		public void setMobilePhone(String mobilePhone) {
			MobilePhone = mobilePhone;
		}
		public String getUser_Addr() {
			return User_Addr;
		}
		public void setUser_Addr(String user_Addr) {
			User_Addr = user_Addr;
		}
		public String getUser_RealName() {
			return User_RealName;
		}
		public void setUser_RealName(String user_RealName) {
			User_RealName = user_RealName;
		}
		public int getNewsPaperGroupIdx() {
			return NewsPaperGroupIdx;
		}
		public void setNewsPaperGroupIdx(int newsPaperGroupIdx) {
			NewsPaperGroupIdx = newsPaperGroupIdx;
		}
		public boolean isStatus() {
			return Status;
		}
		public void setStatus(boolean status) {
			Status = status;
		}
		public int getIntegral() {
			return Integral;
		}
		public void setIntegral(int integral) {
			Integral = integral;
		}
		/**
		 * Inner class of Data, so each Expand belongs to a Data instance. Its four counters
		 * default to 0 and carry no range checks.
		 */
		public class Expand {
			private int CommentCount;
			private int OrderCount;
			private int CollectCount;
			private int IntegralCount;
			public int getIntegralCount() {
				return IntegralCount;
			}
			public void setIntegralCount(int integralCount) {
				IntegralCount = integralCount;
			}
			public int getCollectCount() {
				return CollectCount;
			}
			public void setCollectCount(int collectCount) {
				CollectCount = collectCount;
			}
			public int getOrderCount() {
				return OrderCount;
			}
			public void setOrderCount(int orderCount) {
				OrderCount = orderCount;
			}
			public int getCommentCount() {
				return CommentCount;
			}
			public void setCommentCount(int commentCount) {
				CommentCount = commentCount;
			}
		}
	} 
}
