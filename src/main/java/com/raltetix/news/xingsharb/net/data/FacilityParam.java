/*
 * Request holder of eleven String fields, each with a plain getter and setter and no other logic.
 * Every value, including GPS, OsVer and ScreenPoint, is stored as text, so nothing here parses,
 * validates or defaults it, and unset fields remain null.
 */
package com.raltetix.news.xingsharb.net.data;

public class FacilityParam {
	private String DeviceToken;
	private String TelNumber;
	private String Mobileplat;
	private String OsVer;
	/**
	 * GPS is a single string, unlike GetNearbyShopParam, which splits coordinates into GPS_X and
	 * GPS_Y.
	 */
	private String GPS;
	private String MobileType;
	private String NewspaperGroupIdx;
	/**
	 * Key and KeyType are independent strings; no code here ties one to the other.
	 */
	private String Key;
	private String ScreenPoint;
	private String Uid;
	private String KeyType;

	public String getDeviceToken() {
		return DeviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}

	public String getTelNumber() {
		return TelNumber;
	}

	public void setTelNumber(String telNumber) {
		TelNumber = telNumber;
	}

	public String getMobileplat() {
		return Mobileplat;
	}

	public void setMobileplat(String mobileplat) {
		Mobileplat = mobileplat;
	}

	public String getOsVer() {
		return OsVer;
	}

	public void setOsVer(String osVer) {
		OsVer = osVer;
	}

	public String getGPS() {
		return GPS;
	}

	public void setGPS(String gPS) {
		GPS = gPS;
	}

	public String getMobileType() {
		return MobileType;
	}

	public void setMobileType(String mobileType) {
		MobileType = mobileType;
	}

	public String getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(String newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getScreenPoint() {
		return ScreenPoint;
	}

	public void setScreenPoint(String screenPoint) {
		ScreenPoint = screenPoint;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getKeyType() {
		return KeyType;
	}

	public void setKeyType(String keyType) {
		KeyType = keyType;
	}
}
