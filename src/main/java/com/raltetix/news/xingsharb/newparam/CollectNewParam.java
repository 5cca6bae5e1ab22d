/*
 * Mutable holder for a Token and three ints, TypeValue, Page and PageSize, that select one page of
 * results; the ints default to 0 when not set.
 */
package com.raltetix.news.xingsharb.newparam;

public class CollectNewParam {
	private String Token;
	private int TypeValue;
	private int Page;
	private int PageSize;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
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
