/*
 * Mutable holder for three ints, NewspaperGroupIdx, Page and PageSize, that select one page; each
 * defaults to 0 if its setter is never called.
 */
package com.raltetix.news.xingsharb.newparam;

public class CommodityParam {
	private int NewspaperGroupIdx;
	private int Page;
	private int PageSize;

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
}
