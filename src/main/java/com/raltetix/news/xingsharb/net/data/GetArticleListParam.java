/*
 * Request holder of a boxed ClassifyIdx and three ints: ClassifyType, PageIndex and PageSize.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetArticleListParam {
	/**
	 * Boxed Long, so ClassifyIdx can be null when unset, whereas the three int fields default to
	 * 0.
	 */
	private Long ClassifyIdx;
	private int ClassifyType;
	/**
	 * PageIndex and PageSize take any int; nothing here checks for zero or negative values.
	 */
	private int PageIndex;
	private int PageSize;

	public Long getClassifyIdx() {
		return ClassifyIdx;
	}

	public void setClassifyIdx(Long classifyIdx) {
		ClassifyIdx = classifyIdx;
	}

	public int getClassifyType() {
		return ClassifyType;
	}

	public void setClassifyType(int classifyType) {
		ClassifyType = classifyType;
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
}
