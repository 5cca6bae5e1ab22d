/*
 * Bundles five strings for a third-party platform check: newspaper group id, device key, platform,
 * access token and open id. It shares the last three fields with BindThirdAppParam but begins with
 * group id and device key in place of token and bind flag. The constructor is positional, so
 * argument order must match that list exactly.
 */
package com.raltetix.news.xingsharb.net.data;

public class CheckThreePlatParam {

	private String NewsPaperGroupId;
	private String DeviceKey;
	private String Platform;
	private String AccessToken;
	private String OpenId;

	public CheckThreePlatParam(String newsPaperGroupId, String deviceKey,
			String platform, String accessToken, String openId) {
		super();
		NewsPaperGroupId = newsPaperGroupId;
		DeviceKey = deviceKey;
		Platform = platform;
		AccessToken = accessToken;
		OpenId = openId;
	}

	public String getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(String newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public String getDeviceKey() {
		return DeviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		DeviceKey = deviceKey;
	}

	public String getPlatform() {
		return Platform;
	}

	public void setPlatform(String platform) {
		Platform = platform;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}

}
