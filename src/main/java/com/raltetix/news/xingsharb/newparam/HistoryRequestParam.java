/*
 * Mutable holder for a paged request: NewspaperGroupIdx, Page and PageSize as ints plus a Token
 * string. The ints default to 0 and the Token to null when left unset.
 */
package com.raltetix.news.xingsharb.newparam;

public class HistoryRequestParam {
	private int NewspaperGroupIdx;
	private int Page;
	private int PageSize;
	private String Token;

	public int getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(int newspaperGroupIdx) {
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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
