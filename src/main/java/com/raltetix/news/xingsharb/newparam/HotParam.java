/*
 * Mutable holder for two ints, NewsPaperGroupId and HotCount, each defaulting to 0 when not set.
 */
package com.raltetix.news.xingsharb.newparam;

public class HotParam {
	private int NewsPaperGroupId;
	private int HotCount;

	public int getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(int newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public int getHotCount() {
		return HotCount;
	}

	public void setHotCount(int hotCount) {
		HotCount = hotCount;
	}
}
