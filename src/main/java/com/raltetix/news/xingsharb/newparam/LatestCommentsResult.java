/*
 * Holds a boolean Status, a long AllPage and a list of BigComment threads, each with its main
 * comment and replies; the list is null until set.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class LatestCommentsResult {
	private boolean Status;
	private long AllPage;
	private List<BigComment> Data;

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public long getAllPage() {
		return AllPage;
	}

	public void setAllPage(long allPage) {
		AllPage = allPage;
	}

	public List<BigComment> getData() {
		return Data;
	}

	public void setData(List<BigComment> data) {
		Data = data;
	}
}
