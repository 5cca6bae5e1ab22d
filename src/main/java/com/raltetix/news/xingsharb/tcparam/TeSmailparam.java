/*
 * Holds paged request values: a long newspaper index, an int SubId, and a page number and size.
 * Each has a plain getter and setter and no range checks.
 */
package com.raltetix.news.xingsharb.tcparam;

public class TeSmailparam {
	private long NewsPaperCodeIdx;
	private int SubId;
	private int Page;
	private int PageSize;

	public long getNewsPaperCodeIdx() {
		return NewsPaperCodeIdx;
	}

	public void setNewsPaperCodeIdx(long newsPaperCodeIdx) {
		NewsPaperCodeIdx = newsPaperCodeIdx;
	}

	public int getSubId() {
		return SubId;
	}

	public void setSubId(int subId) {
		SubId = subId;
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
