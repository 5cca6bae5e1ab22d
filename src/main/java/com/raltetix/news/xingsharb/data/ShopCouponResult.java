/*
 * Mutable holder of twenty-three values, each reached only through a getter and setter pair that
 * stores or returns the value unchanged. No method checks, converts or links one value to another,
 * so the code that fills an instance decides whether the values agree.
 */
package com.raltetix.news.xingsharb.data;

public class ShopCouponResult {

	/**
	 * Field names start with capitals and are kept exactly as written, so reflection reports these
	 * spellings; renaming a field changes that name even though the getter and setter may still
	 * look the same.
	 */
	private int Idx;
	private String Title;
	private int Merchants_Idx;
	private boolean IsExists;
	private String Image;
	private String Detail;
	/**
	 * Prices are float here, while SquareShop keeps its prices as int; an amount such as 9.9 is
	 * stored here as is, but would need a cast to fit that class's fields.
	 */
	private float OriginalPrice;
	private float PresentPrice;
	/**
	 * Discount is stored on its own and never derived from the two prices: setting OriginalPrice
	 * to 100 and PresentPrice to 80 leaves Discount at whatever was last set, 0 on a new instance.
	 */
	private int Discount;
	/**
	 * The three dates are raw strings with no parsing or format check, so ordering or comparing
	 * them as dates needs parsing first.
	 */
	private String PostDate;
	private String EndDate;
	private String ValidityDate;
	private int State;
	private String PostKeyString;
	private int GetCount;
	private String Address;
    /**
     * Coordinates are double while the prices are float, so they keep more precision; both start
     * at 0.0 until a setter is called.
     */
    private double GPS_X;
    private double GPS_Y;
    private String Tel;
	private int ClassifyID;
	private String ClassifyName;
	private String MerchantsTitle;
	private String SerialNumber;
	
	
	
	
	public String getMerchantsTitle() {
		return MerchantsTitle;
	}
	public void setMerchantsTitle(String merchantsTitle) {
		MerchantsTitle = merchantsTitle;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public double getGPS_X() {
		return GPS_X;
	}
	public void setGPS_X(double gPS_X) {
		GPS_X = gPS_X;
	}
	public double getGPS_Y() {
		return GPS_Y;
	}
	public void setGPS_Y(double gPS_Y) {
		GPS_Y = gPS_Y;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public int getClassifyID() {
		return ClassifyID;
	}
	public void setClassifyID(int classifyID) {
		ClassifyID = classifyID;
	}
	public String getClassifyName() {
		return ClassifyName;
	}
	public void setClassifyName(String classifyName) {
		ClassifyName = classifyName;
	}
	public int getIdx() {
		return Idx;
	}
	public void setIdx(int idx) {
		Idx = idx;
	}
	public int getMerchants_Idx() {
		return Merchants_Idx;
	}
	public void setMerchants_Idx(int merchants_Idx) {
		Merchants_Idx = merchants_Idx;
	}
	/**
	 * The getter is named isIsExists because the JavaBean convention for a boolean property puts
	 * "is" before the capitalised property name, which here is already IsExists.
	 */
	public boolean isIsExists() {
		return IsExists;
	}
	public void setIsExists(boolean isExists) {
		IsExists = isExists;
	}
	public int getGetCount() {
		return GetCount;
	}
	public void setGetCount(int getCount) {
		GetCount = getCount;
	}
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
	public int getDiscount() {
		return Discount;
	}
	public void setDiscount(int discount) {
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
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public String getPostKeyString() {
		return PostKeyString;
	}
	public void setPostKeyString(String postKeyString) {
		PostKeyString = postKeyString;
	}
	
	
	
}
