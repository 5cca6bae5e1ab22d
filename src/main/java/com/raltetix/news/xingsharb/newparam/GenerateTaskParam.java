package com.raltetix.news.xingsharb.newparam;

/**
 * All ids and Count are int, so an unset coupon or address reads as 0 rather than null. LeaveWord
 * stays null until set.
 */
public class GenerateTaskParam {
	private int NewsPaperGroupId;
	private int Coupon_Idx;
	private int Count;
	private int UserAddressIdx;
	private String LeaveWord;

	public int getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public void setNewsPaperGroupId(int newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public int getCoupon_Idx() {
		return Coupon_Idx;
	}

	public void setCoupon_Idx(int coupon_Idx) {
		Coupon_Idx = coupon_Idx;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public int getUserAddressIdx() {
		return UserAddressIdx;
	}

	public void setUserAddressIdx(int userAddressIdx) {
		UserAddressIdx = userAddressIdx;
	}

	public String getLeaveWord() {
		return LeaveWord;
	}

	public void setLeaveWord(String leaveWord) {
		LeaveWord = leaveWord;
	}
}
