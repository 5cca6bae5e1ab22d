package com.raltetix.news.xingsharb.newparam;

/**
 * Filter and paging fields, all int and 0 until set. Keep the capitalisation of each name as it
 * stands, since it forms the property name.
 */
public class SortParam {
	private int NewspaperCodeIdx;
	private int CityID;
	private int ClassifyId;
	private int Page;
	private int PageSize;

	public int getNewspaperCodeIdx() {
		return NewspaperCodeIdx;
	}

	public void setNewspaperCodeIdx(int newspaperCodeIdx) {
		NewspaperCodeIdx = newspaperCodeIdx;
	}

	public int getCityID() {
		return CityID;
	}

	public void setCityID(int cityID) {
		CityID = cityID;
	}

	public int getClassifyId() {
		return ClassifyId;
	}

	public void setClassifyId(int classifyId) {
		ClassifyId = classifyId;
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
