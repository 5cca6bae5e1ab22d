/*
 * Request holder of a long CityID, a NewsPaperCodeIdx string, a boxed ClassifyID, Page and
 * PageSize ints, and a Token string.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetSquareListParam {
	private long CityID;
	private String NewsPaperCodeIdx;
	/**
	 * Boxed Long, so ClassifyID can stay null when unset, unlike the primitive CityID, which reads
	 * 0.
	 */
	private Long ClassifyID;
	/**
	 * Page and PageSize default to 0 and are not range checked here.
	 */
	private int Page;
	private int PageSize;
	private String Token;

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

	public Long getClassifyID() {
		return ClassifyID;
	}

	public void setClassifyID(Long classifyID) {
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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
