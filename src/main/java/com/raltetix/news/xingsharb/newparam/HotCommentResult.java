/*
 * Holds one page of comments: a boolean Status, a long AllPage and a list of inner Data rows. Each
 * row has an int Idx, user name and head image strings, a PostDate string, the Detail text and two
 * int counters, ZambiaCount and CommentCount. Data is a non-static inner class, so each row needs
 * an enclosing HotCommentResult.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class HotCommentResult {
	private boolean Status;
	/**
	 * AllPage is a long, while the Page fields in the request classes are ints.
	 */
	private long AllPage;
	private List<Data> Data;

	public boolean getStatus() {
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

	/**
	 * Returns the stored list, not a copy; it is null until setData is called, so iterating a
	 * never-set list throws NullPointerException.
	 */
	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		Data = data;
	}

	public class Data {
		private int Idx;
		private String UserName;
		private String HeadImg;
		private String PostDate;
		private String Detail;
		private int ZambiaCount;
		private int CommentCount;

		public int getIdx() {
			return Idx;
		}

		public void setIdx(int idx) {
			Idx = idx;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}

		public String getHeadImg() {
			return HeadImg;
		}

		public void setHeadImg(String headImg) {
			HeadImg = headImg;
		}

		public String getPostDate() {
			return PostDate;
		}

		public void setPostDate(String postDate) {
			PostDate = postDate;
		}

		public String getDetail() {
			return Detail;
		}

		public void setDetail(String detail) {
			Detail = detail;
		}

		public int getZambiaCount() {
			return ZambiaCount;
		}

		public void setZambiaCount(int zambiaCount) {
			ZambiaCount = zambiaCount;
		}

		public int getCommentCount() {
			return CommentCount;
		}

		public void setCommentCount(int commentCount) {
			CommentCount = commentCount;
		}
	}
}
