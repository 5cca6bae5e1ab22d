/*
 * Request holder of three ints, Id, Page and PageSize, each 0 until set; the setters accept any
 * value without range checks.
 */
package com.raltetix.news.xingsharb.net.data;

public class CommentParam {
	private int Id;
	private int Page;
	private int PageSize;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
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
