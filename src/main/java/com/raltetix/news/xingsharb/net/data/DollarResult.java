/*
 * Holds one offer record: title, image, detail, original and present price, discount, post, end
 * and validity dates, a state and a post key string. Every field is a String with a plain getter
 * and setter, so callers must parse prices and dates before any arithmetic or comparison.
 */
package com.raltetix.news.xingsharb.net.data;

public class DollarResult {
	private String Title;
	private String Image;
	private String Detail;
	private String OriginalPrice;
	private String PresentPrice;
	private String Discount;
	private String PostDate;
	private String EndDate;
	private String ValidityDate;
	/**
	 * State is a string here, not the int state that ApiAccessor checks on Result.Info, and this
	 * class does not extend Result.
	 */
	private String State;
	private String PostKeyString;
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getOriginalPrice() {
		return OriginalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}
	public String getPresentPrice() {
		return PresentPrice;
	}
	public void setPresentPrice(String presentPrice) {
		PresentPrice = presentPrice;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getPostDate() {
		return PostDate;
	}
	public void setPostDate(String postDate) {
		PostDate = postDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getValidityDate() {
		return ValidityDate;
	}
	public void setValidityDate(String validityDate) {
		ValidityDate = validityDate;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getPostKeyString() {
		return PostKeyString;
	}
	public void setPostKeyString(String postKeyString) {
		PostKeyString = postKeyString;
	}
	

}
