/*
 * Request holder of four ints, Id, Type, Page and PageSize, each 0 until set and stored without
 * range checks.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetShopPhotoListParam {
	private int Id;
	private int Type;
	private int Page;
	private int PageSize;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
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
