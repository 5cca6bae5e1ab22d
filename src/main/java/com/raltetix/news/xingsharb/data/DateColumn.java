/*
 * Plain data object for a merchant offer: ID, title, merchant ID and name, original and current
 * price, end date and status. It has only getters and setters.
 */
package com.raltetix.news.xingsharb.data;

public class DateColumn {
	private int Idx;
	private String Title;
	private int Merchants_Idx;
	private String MerchantsTitle;
	/**
	 * Prices are floats, so a value such as 0.1 is held approximately.
	 */
	private float OriginalPrice;
	private float PresentPrice;
	/**
	 * The end date and status are kept as strings exactly as set; nothing here parses them.
	 */
	private String EndDate;
	private String Status;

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

	public int getMerchants_Idx() {
		return Merchants_Idx;
	}

	public void setMerchants_Idx(int merchants_Idx) {
		Merchants_Idx = merchants_Idx;
	}

	public String getMerchantsTitle() {
		return MerchantsTitle;
	}

	public void setMerchantsTitle(String merchantsTitle) {
		MerchantsTitle = merchantsTitle;
	}

	public float getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		OriginalPrice = originalPrice;
	}

	public float getPresentPrice() {
		return PresentPrice;
	}

	public void setPresentPrice(float presentPrice) {
		PresentPrice = presentPrice;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
