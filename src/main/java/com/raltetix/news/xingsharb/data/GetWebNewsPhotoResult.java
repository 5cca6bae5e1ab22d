package com.raltetix.news.xingsharb.data;

/**
 * One image's source and alt or title text. Both stay null until set.
 */
public class GetWebNewsPhotoResult {
	private String ImageSrc;
	private String ImageAltOrTitle;

	public String getImageSrc() {
		return ImageSrc;
	}

	public void setImageSrc(String imageSrc) {
		ImageSrc = imageSrc;
	}

	public String getImageAltOrTitle() {
		return ImageAltOrTitle;
	}

	public void setImageAltOrTitle(String imageAltOrTitle) {
		ImageAltOrTitle = imageAltOrTitle;
	}
}
