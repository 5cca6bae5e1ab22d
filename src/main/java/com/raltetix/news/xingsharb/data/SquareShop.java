/*
 * Mutable holder of sixteen values, each with a plain getter and setter, plus a toString that
 * renders every field on one line. Nothing is validated or derived between the fields.
 */
package com.raltetix.news.xingsharb.data;

public class SquareShop {

	private int Idx;
	private String Detail;
	private String Name;
	private String Address;
	private String Image;
	private String ImageIco;
	/**
	 * AvgConsumption is float while Grade, Distance and the counts are int; no setter checks a
	 * unit, sign or range.
	 */
	private float AvgConsumption;
	private int Grade;
	private int SortIndex;
	private int Distance;
	private int SaledCount;
	/**
	 * Prices are int here, unlike the float prices in ShopCouponResult, so no fractional amount
	 * can be stored; passing a float needs a cast, which truncates, as in (int) 9.9 giving 9.
	 */
	private int OriginalPrice;
	private int PresentPrice;
	private int ProductType;
	private int MerchantsIdx;
	private String Url;
	
	
	/**
	 * Builds the text by string concatenation in field declaration order, and null strings print
	 * as null. A new instance therefore starts "SquareShop [Idx=0, Detail=null, Name=null". A
	 * field added to the class does not appear here unless it is appended by hand.
	 */
	@Override
	public String toString() {
		return "SquareShop [Idx=" + Idx + ", Detail=" + Detail + ", Name="
				+ Name + ", Address=" + Address + ", Image=" + Image
				+ ", ImageIco=" + ImageIco + ", AvgConsumption="
				+ AvgConsumption + ", Grade=" + Grade + ", SortIndex="
				+ SortIndex + ", Distance=" + Distance + ", SaledCount="
				+ SaledCount + ", OriginalPrice=" + OriginalPrice
				+ ", PresentPrice=" + PresentPrice + ", ProductType="
				+ ProductType + ", MerchantsIdx=" + MerchantsIdx + ", Url="
				+ Url + "]";
	}
	public int getIdx() {
		return Idx;
	}
	public void setIdx(int idx) {
		Idx = idx;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getImageIco() {
		return ImageIco;
	}
	public void setImageIco(String imageIco) {
		ImageIco = imageIco;
	}
	public float getAvgConsumption() {
		return AvgConsumption;
	}
	public void setAvgConsumption(float avgConsumption) {
		AvgConsumption = avgConsumption;
	}
	public int getGrade() {
		return Grade;
	}
	public void setGrade(int grade) {
		Grade = grade;
	}
	public int getSortIndex() {
		return SortIndex;
	}
	public void setSortIndex(int sortIndex) {
		SortIndex = sortIndex;
	}
	public int getDistance() {
		return Distance;
	}
	public void setDistance(int distance) {
		Distance = distance;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public int getSaledCount() {
		return SaledCount;
	}
	public void setSaledCount(int saledCount) {
		SaledCount = saledCount;
	}
	public int getOriginalPrice() {
		return OriginalPrice;
	}
	public void setOriginalPrice(int originalPrice) {
		OriginalPrice = originalPrice;
	}
	public int getPresentPrice() {
		return PresentPrice;
	}
	public void setPresentPrice(int presentPrice) {
		PresentPrice = presentPrice;
	}
	public int getProductType() {
		return ProductType;
	}
	public void setProductType(int productType) {
		ProductType = productType;
	}
	public int getMerchantsIdx() {
		return MerchantsIdx;
	}
	public void setMerchantsIdx(int merchantsIdx) {
		MerchantsIdx = merchantsIdx;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
}
