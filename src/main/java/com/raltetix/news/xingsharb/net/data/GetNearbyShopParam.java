/*
 * Request holder of CityID and ClassifyID longs, NewsPaperCodeIdx, GPS_X and GPS_Y strings, and
 * Page, PageSize and Range ints.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetNearbyShopParam {
	private long CityID;
	private String NewsPaperCodeIdx;
	/**
	 * Position is split into two strings, so no numeric conversion or range check happens in this
	 * class.
	 */
	private String GPS_X;
	private String GPS_Y;
	/**
	 * A primitive long, so unlike the boxed ClassifyID in GetSquareListParam it cannot be null and
	 * reads 0 when unset.
	 */
	private long ClassifyID;
	private int Page;
	private int PageSize;
	private int Range;

	public long getCityID() {
		return CityID;
	}

	public void setCityID(long cityID) {
		CityID = cityID;
	}

	public String getNewsPaperCodeIdx() {
		return NewsPaperCodeIdx;
	}

	public void setNewsPaperCodeIdx(String newsPaperCodeIdx) {
		NewsPaperCodeIdx = newsPaperCodeIdx;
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

	public long getClassifyID() {
		return ClassifyID;
	}

	public void setClassifyID(long classifyID) {
		ClassifyID = classifyID;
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

	public int getRange() {
		return Range;
	}

	public void setRange(int range) {
		Range = range;
	}
}
