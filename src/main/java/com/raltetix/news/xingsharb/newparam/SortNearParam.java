/*
 * Holds three integer filters (menu type, paper code index and city ID) with plain accessors; each
 * defaults to 0, so a value of 0 can't be told apart from one never set.
 */
package com.raltetix.news.xingsharb.newparam;

public class SortNearParam {
	private int MenuTypeInClassify;
	private int NewsPaperCodeIdx;
	private int CityID;

	public int getMenuTypeInClassify() {
		return MenuTypeInClassify;
	}

	public void setMenuTypeInClassify(int menuTypeInClassify) {
		MenuTypeInClassify = menuTypeInClassify;
	}

	public int getNewsPaperCodeIdx() {
		return NewsPaperCodeIdx;
	}

	public void setNewsPaperCodeIdx(int newsPaperCodeIdx) {
		NewsPaperCodeIdx = newsPaperCodeIdx;
	}

	public int getCityID() {
		return CityID;
	}

	public void setCityID(int cityID) {
		CityID = cityID;
	}
}
