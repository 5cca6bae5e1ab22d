/*
 * Holds the details of one merchant in a list: name, address, images, average spend, grade, sort
 * index and distance, plus counts and prices for one offer. The class has a toString that prints
 * every field and otherwise only plain getters and setters.
 */
package com.raltetix.news.xingsharb.tcparam;

public class SquareShop {
	

	
	private int Idx;//商家Id
	private String Detail;//详情
	private String Name;//名称
	private String Address;//地址
	private String Image;//商家图片
	private String ImageIco;//商家缩略图
	/**
	 * AvgConsumption is a float, so a value of 35 is printed by toString as 35.0.
	 */
	private float  AvgConsumption;//平均消费
	private int Grade;//等级
	private int SortIndex;//排序索引
	private int Distance;//距离
	private int SaledCount;//优惠剩余数量
	/**
	 * Both prices are ints here, unlike the double prices in the product classes of
	 * QiangCityResult and TeSmailResult, so a fractional price cannot be held.
	 */
	private int OriginalPrice;//原价
	private int PresentPrice;//现价
	private int ProductType;//优惠类型(1=优惠券 2=景点门票 3=自助餐 4=酒店房券 5=优惠套餐)
	private int MerchantsIdx;//优惠页面->的ID
	private String Url;//优惠页面->产品图片
	
	@Override
	public String toString() {
		// Builds the text by string concatenation. Null String fields appear as the word null, and
		// numbers use their default form: Idx 7 with a null Detail gives SquareShop [Idx=7,
		// Detail=null, and so on.
		return "SquareShop [Idx=" + Idx + ", Detail=" + Detail + ", Name=" + Name + ", Address=" + Address + ", Image="
				+ Image + ", ImageIco=" + ImageIco + ", AvgConsumption=" + AvgConsumption + ", Grade=" + Grade
				+ ", SortIndex=" + SortIndex + ", Distance=" + Distance + ", SaledCount=" + SaledCount
				+ ", OriginalPrice=" + OriginalPrice + ", PresentPrice=" + PresentPrice + ", ProductType=" + ProductType
				+ ", MerchantsIdx=" + MerchantsIdx + ", Url=" + Url + "]";
	}
	/**
	 * Each getter and setter below reads or writes a single field with no checks, so values such
	 * as a negative Distance are kept as given.
	 */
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
