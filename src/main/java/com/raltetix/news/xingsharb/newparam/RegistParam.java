/*
 * Mutable holder for a Phone string and an int NewspaperGroupIdx that defaults to 0.
 */
package com.raltetix.news.xingsharb.newparam;

public class RegistParam {
	private String Phone;
	private int NewspaperGroupIdx;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getNewspaperGroupIdx() {
		return NewspaperGroupIdx;
	}

	public void setNewspaperGroupIdx(int newspaperGroupIdx) {
		NewspaperGroupIdx = newspaperGroupIdx;
	}
}
