/*
 * Paging request for one subject within one newspaper, where PageIndex and PageSize pick the
 * slice. All four fields are ints with no range checks and default to 0.
 */
package com.raltetix.news.xingsharb.newparam;

public class ZhuangTiParam {
	private int NewspaperIdx;
	private int SubjectId;
	private int PageIndex;
	private int PageSize;

	public int getNewspaperIdx() {
		return NewspaperIdx;
	}

	public void setNewspaperIdx(int newspaperIdx) {
		NewspaperIdx = newspaperIdx;
	}

	public int getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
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
