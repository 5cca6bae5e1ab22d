package com.raltetix.news.xingsharb.data;

/**
 * Single string property. Renaming the field changes its bean property name.
 */
public class CouponGetParam {
	private String JsonKeyForValueString;

	public String getJsonKeyForValueString() {
		return JsonKeyForValueString;
	}

	public void setJsonKeyForValueString(String jsonKeyForValueString) {
		JsonKeyForValueString = jsonKeyForValueString;
	}
}
