/*
 * Holds three request values: a long newspaper index, an int city id and an int menu type. Each
 * has a plain getter and setter and is 0 until set.
 */
package com.raltetix.news.xingsharb.tcparam;

public class GetServiceParam {
	private long NewsPaperCodeIdx;
	private int CityID;
	private int MenuTypeInClassify;

	public long getNewsPaperCodeIdx() {
		return NewsPaperCodeIdx;
	}

	public void setNewsPaperCodeIdx(long newsPaperCodeIdx) {
		NewsPaperCodeIdx = newsPaperCodeIdx;
	}

	public int getCityID() {
		return CityID;
	}

	public void setCityID(int cityID) {
		CityID = cityID;
	}

	public int getMenuTypeInClassify() {
		return MenuTypeInClassify;
	}

	public void setMenuTypeInClassify(int menuTypeInClassify) {
		MenuTypeInClassify = menuTypeInClassify;
	}
}
