/*
 * Plain holder for the values of an order request: group, coupon, merchant, quantity, integral
 * use, price, ticket count, mailing address and a message. Every numeric field is a primitive, so
 * any not set reads as 0, while LeaveWord stays null until set.
 */
package com.raltetix.news.xingsharb.tcparam;

public class OrderIdParam {
	private int NewsPaperGroupId;
	private int Coupon_Idx;
	private int Count;//数量
	private int Merchants_Idx;
	private int UseIntegral;
	/**
	 * Price is the only double here, so fractional amounts are kept as binary floating point. For
	 * example, 0.1 is stored only approximately.
	 */
	private double Price;
	private int Tickets;
	private int UserAddressIdx;//邮寄时候传入
	private String LeaveWord;//留言 字符串

	

	
	/**
	 * The accessors below only read or write one field each. None of them checks ranges, so a
	 * negative Count or Price is stored as given.
	 */
	public String getLeaveWord() {
		return LeaveWord;
	}

	public void setLeaveWord(String leaveWord) {
		LeaveWord = leaveWord;
	}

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

	public int getUseIntegral() {
		return UseIntegral;
	}

	public void setUseIntegral(int useIntegral) {
		UseIntegral = useIntegral;
	}

	public int getTickets() {
		return Tickets;
	}

	public void setTickets(int tickets) {
		Tickets = tickets;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public int getMerchants_Idx() {
		return Merchants_Idx;
	}

	public void setMerchants_Idx(int merchants_Idx) {
		Merchants_Idx = merchants_Idx;
	}

	public int getUserAddressIdx() {
		return UserAddressIdx;
	}

	public void setUserAddressIdx(int userAddressIdx) {
		UserAddressIdx = userAddressIdx;
	}
	
}
