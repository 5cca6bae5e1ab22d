/*
 * Mutable holder with ten fields: an int Idx, Uid and Token strings, the Detail text, a double
 * Expense, an int Value and four position ints. It holds the same four ints as the Comment in
 * NewShopDetailResult, namely TableIndex, FlowIdx, TypeValue and FloorIdx, so those can be copied
 * over one at a time.
 */
package com.raltetix.news.xingsharb.newparam;

public class OutParamComment {
	private int Idx;
	private String Uid;
	private String Token;
	private String Detail;
	/**
	 * Expense is a double, so an amount such as 0.1 is kept as the nearest binary value rather
	 * than exactly.
	 */
	private double Expense;
	private int Value;
	private int FloorIdx;
	private int TableIndex;
	private int FlowIdx;
	private int TypeValue;

	public int getIdx() {
		return Idx;
	}

	public void setIdx(int idx) {
		Idx = idx;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public double getExpense() {
		return Expense;
	}

	public void setExpense(double expense) {
		Expense = expense;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}

	public int getFloorIdx() {
		return FloorIdx;
	}

	public void setFloorIdx(int floorIdx) {
		FloorIdx = floorIdx;
	}

	public int getTableIndex() {
		return TableIndex;
	}

	public void setTableIndex(int tableIndex) {
		TableIndex = tableIndex;
	}

	public int getFlowIdx() {
		return FlowIdx;
	}

	public void setFlowIdx(int flowIdx) {
		FlowIdx = flowIdx;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}
}
