/*
 * Holds one comment in a thread: ids, user name and head image, the Detail text, PostDate,
 * counters and flags. IsPraised and IsMostBottom are ints, while OpenMore, Ishasclick and hasMore
 * are booleans that start false. BigComment uses this type both for its main comment and for each
 * reply, and OpenCommentsResult returns a list of them.
 */
package com.raltetix.news.xingsharb.newparam;

public class LayerComment {
	private int Idx;
	private int UserIdx;
	private String UserName;
	private String HeadImg;
	private String Detail;
	private String PostDate;
	private int ZambiaCount;
	/**
	 * IsPraised is an int, so any int value can be stored, not only two states.
	 */
	private int IsPraised;
	/**
	 * LayerRowNum and IsMostBottom change only through their setters; nothing here derives them
	 * from the comment's place in a list.
	 */
	private int LayerRowNum;
	private int IsMostBottom;
	private boolean OpenMore;
	private boolean Ishasclick;
	/**
	 * Unlike the other fields, hasMore starts lower-case and its accessors are ishasMore and
	 * sethasMore, so code that looks them up by name must use those exact spellings.
	 */
	private boolean hasMore;

	public boolean ishasMore() {
		return hasMore;
	}

	public void sethasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getIdx() {
		return Idx;
	}

	public void setIdx(int idx) {
		Idx = idx;
	}

	public int getUserIdx() {
		return UserIdx;
	}

	public void setUserIdx(int userIdx) {
		UserIdx = userIdx;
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

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getPostDate() {
		return PostDate;
	}

	public void setPostDate(String postDate) {
		PostDate = postDate;
	}

	public int getZambiaCount() {
		return ZambiaCount;
	}

	public void setZambiaCount(int zambiaCount) {
		ZambiaCount = zambiaCount;
	}

	public int getIsPraised() {
		return IsPraised;
	}

	public void setIsPraised(int isPraised) {
		IsPraised = isPraised;
	}

	public int getLayerRowNum() {
		return LayerRowNum;
	}

	public void setLayerRowNum(int layerRowNum) {
		LayerRowNum = layerRowNum;
	}

	public int getIsMostBottom() {
		return IsMostBottom;
	}

	public void setIsMostBottom(int isMostBottom) {
		IsMostBottom = isMostBottom;
	}

	public boolean isOpenMore() {
		return OpenMore;
	}

	public void setOpenMore(boolean openMore) {
		OpenMore = openMore;
	}

	public boolean isIshasclick() {
		return Ishasclick;
	}

	public void setIshasclick(boolean ishasclick) {
		Ishasclick = ishasclick;
	}
}
