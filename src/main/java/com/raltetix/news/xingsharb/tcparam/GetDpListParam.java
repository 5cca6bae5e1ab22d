/*
 * Holds the parameters for one paged list request: a newspaper index, key and token strings, a
 * classify id, a type string, two coordinates as strings, and a page number and size. Nothing is
 * validated; unset strings stay null and unset ints stay 0.
 */
package com.raltetix.news.xingsharb.tcparam;

public class GetDpListParam {
	private int NewsPaperCodeIdx;
	private String Key;
	private String Token;
	private int ClassifyID;
	private String Type;
	/**
	 * Coordinates are strings here, so any number formatting has to happen before setGPS_X or
	 * setGPS_Y is called.
	 */
	private String GPS_X;
	private String GPS_Y;
	private int Page;
	private int PageSize;

	public int getNewsPaperCodeIdx() {
		return NewsPaperCodeIdx;
	}

	public void setNewsPaperCodeIdx(int newsPaperCodeIdx) {
		NewsPaperCodeIdx = newsPaperCodeIdx;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public int getClassifyID() {
		return ClassifyID;
	}

	public void setClassifyID(int classifyID) {
		ClassifyID = classifyID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getGPS_X() {
		return GPS_X;
	}

	public void setGPS_X(String gPS_X) {
		GPS_X = gPS_X;
	}

	public String getGPS_Y() {
		return GPS_Y;
	}

	public void setGPS_Y(String gPS_Y) {
		GPS_Y = gPS_Y;
	}

	public int getPage() {
		return Page;
	}

	public void setPage(int page) {
		Page = page;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
}
