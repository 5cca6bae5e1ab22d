/*
 * Holds a paged address query: a token string, an IsOnlyDefault flag, and a page number and size.
 * The flag's getter is isIsOnlyDefault, because the boolean is-prefix is added to a field name
 * that already starts with Is.
 */
package com.raltetix.news.xingsharb.tcparam;

public class QueryAddressParam {
	private String Token;
	private boolean IsOnlyDefault;
	private int Page;
	private int PageSize;

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public boolean isIsOnlyDefault() {
		return IsOnlyDefault;
	}

	public void setIsOnlyDefault(boolean isOnlyDefault) {
		IsOnlyDefault = isOnlyDefault;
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
