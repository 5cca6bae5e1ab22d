/*
 * Holds an int Code and a FindHotData list directly, with no page count and no nested wrapper.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class TopArtResult {
	private int Code;
	private List<FindHotData> Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public List<FindHotData> getData() {
		return Data;
	}

	public void setData(List<FindHotData> data) {
		Data = data;
	}
}
