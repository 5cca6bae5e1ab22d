/*
 * Mutable holder for seven profile fields: the user name and real name, Sex as an int, Phone,
 * User_Addr and two newspaper ids kept as strings. No setter validates or trims its input, so
 * empty or null strings pass straight through.
 */
package com.raltetix.news.xingsharb.net.data;

public class ProfileParam {
	private String User_Name;
	private String User_RealName;
	/**
	 * Sex is an int here, as in NiChengParam, whereas LoginJsonResult.Data keeps it as a boolean.
	 */
	private int Sex;
	private String Phone;
	private String User_Addr;
	/**
	 * These two ids are strings, while NiChengParam holds its matching values as ints.
	 */
	private String NewsPaperGroupIdx;
	private String NewsPaperIdx;

	public String getUser_Name() {
		return User_Name;
	}

	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}

	public String getUser_RealName() {
		return User_RealName;
	}

	public void setUser_RealName(String user_RealName) {
		User_RealName = user_RealName;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getUser_Addr() {
		return User_Addr;
	}

	public void setUser_Addr(String user_Addr) {
		User_Addr = user_Addr;
	}

	public String getNewsPaperGroupIdx() {
		return NewsPaperGroupIdx;
	}

	public void setNewsPaperGroupIdx(String newsPaperGroupIdx) {
		NewsPaperGroupIdx = newsPaperGroupIdx;
	}

	public String getNewsPaperIdx() {
		return NewsPaperIdx;
	}

	public void setNewsPaperIdx(String newsPaperIdx) {
		NewsPaperIdx = newsPaperIdx;
	}
}
