/*
 * Holds a paged list of posts: a message, a token, a code and one Data block. Data holds a record
 * count, a page count and a list of JsonData entries. Each entry carries user, floor, text, image,
 * counts, an IP, a Token and a post date kept as a string. The classes are plain holders with no
 * logic. Many fields are public, so they can be set directly or through setters.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

/**
 * 获取更多回帖跟帖数据对象
 * 
 * 
 */

public class MoreWebParamResult {

	private String Message;
	/**
	 * Token and Code are public while Message and Data are private. Either route to Token or Code
	 * touches the same field.
	 */
	public String Token;
	public int Code;
	private Data Data;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		this.Token = token;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		this.Code = code;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		this.Data = data;
	}

	/**
	 * RecordsetCount and AllPage are stored exactly as set. No code here derives the page count
	 * from the record count or checks that the two agree.
	 */
	public class Data {

		private int RecordsetCount;
		private int AllPage;
		public List<JsonData> Data;

		public int getRecordsetCount() {
			return RecordsetCount;
		}

		public void setRecordsetCount(int recordsetCount) {
			this.RecordsetCount = recordsetCount;
		}

		public int getAllPage() {
			return AllPage;
		}

		public void setAllPage(int allPage) {
			this.AllPage = allPage;
		}

		public List<JsonData> getData() {
			return Data;
		}

		public void setData(List<JsonData> data) {
			this.Data = data;
		}

		/**
		 * JsonData is a non-static inner class and needs an enclosing Data instance. Its own Token
		 * field is separate from the outer MoreWebParamResult Token, so setting one leaves the
		 * other unchanged.
		 */
		public class JsonData {
			public int CommentCount;
			public long UserIdx;
			public String UserName;
			public int FloorIdx;
			public String Detail;
			public int Value;
			public long Idx;
			public double Expense;
			public String Image;
			/**
			 * PostDate is a plain string. Sorting entries by it orders them by characters, which
			 * matches time order only if every value uses one fixed-width format.
			 */
			public String PostDate;
			public String FloorData;
			public String Ip;
			public int TypeValue;
			public int ZambiaCount;
			public String Uid;
			public String Token;
			public int TableIndex;
			public int FlowIdx;

			public long getIdx() {
				return Idx;
			}

			public void setIdx(long idx) {
				Idx = idx;
			}

			public long getUserIdx() {
				return UserIdx;
			}

			public void setUserIdx(long userIdx) {
				this.UserIdx = userIdx;
			}

			public String getUid() {
				return Uid;
			}

			public void setUid(String uid) {
				this.Uid = uid;
			}

			public String getToken() {
				return Token;
			}

			public void setToken(String token) {
				this.Token = token;
			}

			public int getTypeValue() {
				return TypeValue;
			}

			public void setTypeValue(int typeValue) {
				this.TypeValue = typeValue;
			}

			public int getTableIndex() {
				return TableIndex;
			}

			public void setTableIndex(int tableIndex) {
				this.TableIndex = tableIndex;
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
				this.FlowIdx = flowIdx;
			}

			public int getFloorIdx() {
				return FloorIdx;
			}

			public void setFloorIdx(int floorIdx) {
				this.FloorIdx = floorIdx;
			}

			public int getValue() {
				return Value;
			}

			public void setValue(int value) {
				this.Value = value;
			}

			public double getExpense() {
				return Expense;
			}

			public void setExpense(double expense) {
				this.Expense = expense;
			}

			public String getPostDate() {
				return PostDate;
			}

			public void setPostDate(String postDate) {
				this.PostDate = postDate;
			}

			public String getFloorData() {
				return FloorData;
			}

			public void setFloorData(String floorData) {
				this.FloorData = floorData;
			}

			public String getImage() {
				return Image;
			}

			public void setImage(String image) {
				this.Image = image;
			}

			public int getCommentCount() {
				return CommentCount;
			}

			public void setCommentCount(int commentCount) {
				this.CommentCount = commentCount;
			}

			public int getZambiaCount() {
				return ZambiaCount;
			}

			public void setZambiaCount(int zambiaCount) {
				this.ZambiaCount = zambiaCount;
			}

		}
	}
}
