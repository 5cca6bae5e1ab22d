/*
 * Request holder pairing OldPwd and NewPwd strings; nothing here compares, checks or transforms
 * either value.
 */
package com.raltetix.news.xingsharb.net.data;

public class ChangePasswordParam {
	private String OldPwd;
	private String NewPwd;

	public String getOldPwd() {
		return OldPwd;
	}

	public void setOldPwd(String oldPwd) {
		OldPwd = oldPwd;
	}

	public String getNewPwd() {
		return NewPwd;
	}

	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}
}
