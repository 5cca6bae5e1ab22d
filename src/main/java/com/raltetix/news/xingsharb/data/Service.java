/*
 * Plain holder for one Service entry, the element type of the ServiceLink list in
 * GetServiceResult.
 */
package com.raltetix.news.xingsharb.data;

public class Service {
	private int Id;
	private String Detail;
	private String ImageFile;
	private String Url;
	/**
	 * IsUrl is a String, not a boolean, so its value is kept as text and no boolean conversion
	 * happens here.
	 */
	private String IsUrl;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public String getImageFile() {
		return ImageFile;
	}

	public void setImageFile(String imageFile) {
		ImageFile = imageFile;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getIsUrl() {
		return IsUrl;
	}

	public void setIsUrl(String isUrl) {
		IsUrl = isUrl;
	}
}
