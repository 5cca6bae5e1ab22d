/*
 * Request holder with an int group index, Key and Token strings, and PageIndex and PageSize ints.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetSearchNewsParam {
	/**
	 * An int here, whereas FeedbackParam and FacilityParam keep their group index as a String.
	 */
	private int NewsPaperGroupIdx;
	private String Key;
	private String Token;
	private int PageIndex;
	private int PageSize;


	/**
	 * As the only constructor, it removes the implicit no-arg one, so every instance starts from
	 * these five arguments.
	 */
	public GetSearchNewsParam(int newsPaperGroupIdx, String key, String token, int pageIndex, int pageSize) {
		NewsPaperGroupIdx = newsPaperGroupIdx;
		Key = key;
		Token = token;
		PageIndex = pageIndex;
		PageSize = pageSize;
	}

	public int getNewsPaperGroupIdx() {
		return NewsPaperGroupIdx;
	}

	public void setNewsPaperGroupIdx(int newsPaperGroupIdx) {
		NewsPaperGroupIdx = newsPaperGroupIdx;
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

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
}
