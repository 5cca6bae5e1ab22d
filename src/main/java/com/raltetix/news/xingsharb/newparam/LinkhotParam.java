/*
 * Mutable holder for three ints, NewsPaperCodeIdx, Page and PageSize, each 0 when left unset.
 */
package com.raltetix.news.xingsharb.newparam;

public class LinkhotParam {
	private int NewsPaperCodeIdx;
	private int Page;
	private int PageSize;

	public int getNewsPaperCodeIdx() {
		return NewsPaperCodeIdx;
	}

	public void setNewsPaperCodeIdx(int newsPaperCodeIdx) {
		NewsPaperCodeIdx = newsPaperCodeIdx;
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
