/*
 * Mutable holder for a paged request with Id, TypeValue, Page and PageSize as ints and a Token
 * string. It repeats the paging fields of HotCommentParam but adds Id and Token and drops IsHot,
 * and it does not extend that class, so the two types are not interchangeable.
 */
package com.raltetix.news.xingsharb.newparam;

public class LatestCommentParam {
	private int Id;
	private int TypeValue;
	private int Page;
	private int PageSize;
	private String Token;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
