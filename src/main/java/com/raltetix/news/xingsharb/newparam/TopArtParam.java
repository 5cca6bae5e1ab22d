package com.raltetix.news.xingsharb.newparam;

/**
 * Group id and slider count, ints that stay 0 until set.
 */
public class TopArtParam {
	private int NewsPaperGroupId;
	private int SliderCount;

	public int getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(int newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public int getSliderCount() {
		return SliderCount;
	}

	public void setSliderCount(int sliderCount) {
		SliderCount = sliderCount;
	}
}
