/*
 * Mutable holder for four strings, Uid, Pwd, DeviceKey and NewsPaperGroupId, with plain accessors
 * and no checks, so any field left unset reads back as null and an empty string is kept as given.
 */
package com.raltetix.news.xingsharb.net.data;

public class LoginJsonParam {
	private String Uid;
	private String Pwd;
	private String DeviceKey;
	private String NewsPaperGroupId;

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public String getDeviceKey() {
		return DeviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		DeviceKey = deviceKey;
	}

	public String getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(String newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}
}
