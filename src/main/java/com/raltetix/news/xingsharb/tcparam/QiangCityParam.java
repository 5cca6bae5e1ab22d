/*
 * Holds the values for one paged request: a newspaper group index, an int GrapType, and a page
 * number and size. All four are ints that default to 0 until set.
 */
package com.raltetix.news.xingsharb.tcparam;

public class QiangCityParam {
	private int NewspaperGroupIdx;
	private int GrapType;
	private int Page;
	private int PageSize;

	public int getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(int newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
	}

	public int getGrapType() {
		return GrapType;
	}

	public void setGrapType(int grapType) {
		GrapType = grapType;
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
