/*
 * Mutable holder for a paged request: NewspaperIdx, IsFound, PageIndex and PageSize as ints and
 * ClassifyType as a long, each 0 until set.
 */
package com.raltetix.news.xingsharb.newparam;

public class RecommendParam {
	private int NewspaperIdx;
	private int IsFound;
	private int PageIndex;
	private int PageSize;
	/**
	 * ClassifyType is a long, wider than the int in LinkParam; copying it there needs a cast,
	 * which keeps only the low 32 bits.
	 */
	private long ClassifyType;

	public int getNewspaperIdx() {
		return NewspaperIdx;
	}

	public void setNewspaperIdx(int newspaperIdx) {
		NewspaperIdx = newspaperIdx;
	}

	public int getIsFound() {
		return IsFound;
	}

	public void setIsFound(int isFound) {
		IsFound = isFound;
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

	public long getClassifyType() {
		return ClassifyType;
	}

	public void setClassifyType(long classifyType) {
		ClassifyType = classifyType;
	}
}
