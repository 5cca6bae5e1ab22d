/*
 * Request holder with a token string, a group index string and three int fields; the ints default
 * to 0 when never set.
 */
package com.raltetix.news.xingsharb.data;

public class PayBackPararm {
	private String Token;
	private String NewspaperGroupIdx;
	/**
	 * No setter checks its value, so a zero or negative Page, PageSize or Type passes through
	 * unchanged.
	 */
	private int Page;
	private int PageSize;
	private int Type;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(String newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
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

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
