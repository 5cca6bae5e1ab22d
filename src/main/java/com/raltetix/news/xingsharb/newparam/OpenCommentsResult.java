/*
 * Pairs a boolean Status with a list of LayerComment entries; the list getter returns the stored
 * list, which is null until set.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class OpenCommentsResult {
	private boolean Status;
	private List<LayerComment> Data;

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public List<LayerComment> getData() {
		return Data;
	}

	public void setData(List<LayerComment> data) {
		Data = data;
	}
}
