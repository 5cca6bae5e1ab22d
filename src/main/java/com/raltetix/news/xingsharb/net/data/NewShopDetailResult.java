/*
 * Holds an int Code and a Data object that wraps one Comment made of four ints: TableIndex,
 * FlowIdx, TypeValue and FloorIdx. Data and Comment are both non-static inner classes, so a
 * Comment needs an enclosing Data and a Data needs an enclosing NewShopDetailResult. Every int
 * reads 0 until its setter is called.
 */
package com.raltetix.news.xingsharb.net.data;

public class NewShopDetailResult {
	private int Code;
	private Data Data;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public class Data {
		private Comment Comment;

		public Comment getComment() {
			return Comment;
		}

		public void setComment(Comment comment) {
			Comment = comment;
		}

		/**
		 * The same four ints are fields of OutParamComment, so a Comment's values can be copied
		 * across one setter at a time.
		 */
		public class Comment {
			private int TableIndex;
			private int FlowIdx;
			private int TypeValue;
			private int FloorIdx;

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

			public int getFloorIdx() {
				return FloorIdx;
			}

			public void setFloorIdx(int floorIdx) {
				FloorIdx = floorIdx;
			}
		}
	}
}
