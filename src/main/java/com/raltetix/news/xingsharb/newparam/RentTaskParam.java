/*
 * Mutable holder for a paged request: NewsPaperGroupId, PageIndex and PageSize as ints and a Token
 * string, with unset values reading as 0 or null.
 */
package com.raltetix.news.xingsharb.newparam;

public class RentTaskParam {
	private int NewsPaperGroupId;
	private int PageIndex;
	private int PageSize;
	private String Token;

	public int getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(int newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
