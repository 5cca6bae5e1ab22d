/*
 * Carries one collect request: the kind of item (TypeValue), which item (TypeIndex), and the
 * user's Idx, Token and DeviceKey. The numbers are held as nullable Integer wrappers, so any unset
 * field stays null.
 */
package com.raltetix.news.xingsharb.tcparam;

/**
 * 收藏专辑
 */
public class MyCollectJsonParam {

	
	private Integer TypeValue;//int	是	收藏的是什么（1=美食ID,2=景点ID,3=新闻ID,4=专辑ID,5=新闻图片ID,6=图文ID,7=推荐榜单ID）
	private Integer TypeIndex;//	 是	收藏的具体位置 只有范围内的收藏才传ID(比如几张图集 传入关联id 还有id=美食id 这样使用 新闻也是)
	private Integer UserIdx;//	int	 是
	private String Token;//	String 是
	private String DeviceKey;//string 是
	
	/**
	 * Returns long while the field is an Integer, so the value is unboxed and widened. If
	 * TypeValue is still null, this call throws NullPointerException.
	 */
	public long getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(Integer typeValue) {
		TypeValue = typeValue;
	}

	public Integer getTypeIndex() {
		return TypeIndex;
	}

	public void setTypeIndex(Integer typeIndex) {
		TypeIndex = typeIndex;
	}

	public Integer getUserIdx() {
		return UserIdx;
	}

	public void setUserIdx(Integer userIdx) {
		UserIdx = userIdx;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getDeviceKey() {
		return DeviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		DeviceKey = deviceKey;
	}

}
