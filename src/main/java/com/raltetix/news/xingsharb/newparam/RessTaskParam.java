/*
 * Mutable holder for one contact record: name, phone number, address, zip code and a default flag.
 * The accessors store and return values with no checks, so the strings stay null and the flag
 * stays false until set.
 */
package com.raltetix.news.xingsharb.newparam;

public class RessTaskParam {
	private String Name;
	private String PhoneNum;
	private String Address;
	private String ZipCode;
	/**
	 * The field is read through isIsDefault; the doubled prefix comes from the field name.
	 */
	private boolean IsDefault;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public boolean isIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}
}
