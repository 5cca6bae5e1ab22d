/*
 * Mutable holder for four ints, TypeValue, Page, PageSize and IsHot, each 0 until set;
 * CommentMoreParam inherits all of them.
 */
package com.raltetix.news.xingsharb.newparam;

public class HotCommentParam {
	private int TypeValue;
	private int Page;
	private int PageSize;
	/**
	 * IsHot is an int rather than a boolean, so any int value is accepted.
	 */
	private int IsHot;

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

	public int getIsHot() {
		return IsHot;
	}

	public void setIsHot(int isHot) {
		IsHot = isHot;
	}
}
