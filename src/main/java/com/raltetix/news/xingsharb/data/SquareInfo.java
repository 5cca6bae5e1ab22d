/*
 * Plain holder of an int Idx with Title, Detail and Image strings; the strings stay null and Idx
 * stays 0 until set, and no value is checked.
 */
package com.raltetix.news.xingsharb.data;

public class SquareInfo {
	private int Idx;
	private String Title;
	private String Detail;
	private String Image;

	public int getIdx() {
		return Idx;
	}

	public void setIdx(int idx) {
		Idx = idx;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}
}
