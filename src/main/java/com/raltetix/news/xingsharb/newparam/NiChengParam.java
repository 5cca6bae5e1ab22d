/*
 * Mutable holder for the user name, real name, an int Sex and two int newspaper ids. It mirrors
 * part of ProfileParam, but there the two ids are strings, so moving values across needs
 * String.valueOf or Integer.parseInt, and parseInt throws on text that is not a number.
 */
package com.raltetix.news.xingsharb.newparam;

public class NiChengParam {
	private String User_Name;
	private String User_RealName;
	private int Sex;
	private int NewsPaperGroupId;
	private int NewsPaperIdx;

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

	public int getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(int newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public int getNewsPaperIdx() {
		return NewsPaperIdx;
	}

	public void setNewsPaperIdx(int newsPaperIdx) {
		NewsPaperIdx = newsPaperIdx;
	}
}
