/*
 * Bundles five strings for a third-party account binding request: token, IsBind flag, platform,
 * access token and open id. The constructor takes them in that order, and since all are String,
 * swapping two arguments compiles without error. IsBind is held as a string, not a boolean.
 */
package com.raltetix.news.xingsharb.net.data;

public class BindThirdAppParam {
	private String Token;
	private String IsBind;
	private String Platform;
	private String AccessToken;
	private String OpenId;

	public BindThirdAppParam(String token, String isBind, String platform, String accessToken, String openId) {
		super();
		this.Token = token;
		this.IsBind = isBind;
		this.Platform = platform;
		this.AccessToken = accessToken;
		this.OpenId = openId;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getIsBind() {
		return IsBind;
	}

	public void setIsBind(String isBind) {
		IsBind = isBind;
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
