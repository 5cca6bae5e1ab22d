/*
 * Holds one record with ids, user fields, detail text, IP, flow and floor positions, value and
 * expense amounts, floor data and a post date, each behind a plain getter and setter. Numeric
 * fields are int and default to 0, so an unset Idx, Value or Expense cannot be told apart from a
 * real 0. PostDate and FloorData stay as strings and are not parsed here.
 */
package com.raltetix.news.xingsharb.net.data;

public class ConenttaColuData {
	private int Idx;
	/**
	 * UserIdx is an int while Uid below is a String; the class keeps both without relating them.
	 */
	private int UserIdx;
	private String Uid;
	private String Token;
	private int TypeValue;
	private int TableIndex;
	private String UserName;
	private String Detail;
	private String Ip;
	private int FlowIdx;
	private int FloorIdx;
	private int Value;
	private int Expense;
	private String FloorData;
	private String PostDate;
	
	public String getPostDate() {
		return PostDate;
	}
	public void setPostDate(String postDate) {
		PostDate = postDate;
	}
	public int getIdx() {
		return Idx;
	}
	public void setIdx(int idx) {
		Idx = idx;
	}
	public int getUserIdx() {
		return UserIdx;
	}
	public void setUserIdx(int userIdx) {
		UserIdx = userIdx;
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
	public int getTypeValue() {
		return TypeValue;
	}
	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}
	public int getTableIndex() {
		return TableIndex;
	}
	public void setTableIndex(int tableIndex) {
		TableIndex = tableIndex;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getIp() {
		return Ip;
	}
	public void setIp(String ip) {
		Ip = ip;
	}
	public int getFlowIdx() {
		return FlowIdx;
	}
	public void setFlowIdx(int flowIdx) {
		FlowIdx = flowIdx;
	}
	public int getFloorIdx() {
		return FloorIdx;
	}
	public void setFloorIdx(int floorIdx) {
		FloorIdx = floorIdx;
	}
	public int getValue() {
		return Value;
	}
	public void setValue(int value) {
		Value = value;
	}
	public int getExpense() {
		return Expense;
	}
	public void setExpense(int expense) {
		Expense = expense;
	}
	public String getFloorData() {
		return FloorData;
	}
	public void setFloorData(String floorData) {
		FloorData = floorData;
	}

}
