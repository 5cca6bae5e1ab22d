/*
 * Mutable holder for five ints that pick one page: NewspaperIdx, ClassifyIdx, ClassifyType,
 * PageIndex and PageSize, each 0 until set.
 */
package com.raltetix.news.xingsharb.newparam;

public class LinkParam {
	private int NewspaperIdx;
	private int ClassifyIdx;
	/**
	 * ClassifyType is an int here but a long in RecommendParam, so a RecommendParam value must be
	 * narrowed before it is copied in.
	 */
	private int ClassifyType;
	private int PageIndex;
	private int PageSize;

	public int getNewspaperIdx() {
		return NewspaperIdx;
	}

	public void setNewspaperIdx(int newspaperIdx) {
		NewspaperIdx = newspaperIdx;
	}

	public int getClassifyIdx() {
		return ClassifyIdx;
	}

	public void setClassifyIdx(int classifyIdx) {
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
