/*
 * Holds one page of DataColumn entries along with a Message, the record count and the page count.
 * Data stays null until setData is called, unlike in CouponCountResult, which starts with an empty
 * list.
 */
package com.raltetix.news.xingsharb.net.data;

import com.raltetix.news.xingsharb.data.DataColumn;

import java.util.List;

public class CommentResult {
	private String Message;
	private List<DataColumn> Data;
	private  int RecordsetCount;
	private int AllPage;
	public int getRecordsetCount() {
		return RecordsetCount;
	}
	public void setRecordsetCount(int recordsetCount) {
		RecordsetCount = recordsetCount;
	}
	public int getAllPage() {
		return AllPage;
	}
	public void setAllPage(int allPage) {
		AllPage = allPage;
	}

	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public List<DataColumn> getData() {
		return Data;
	}
	public void setData(List<DataColumn> data) {
		Data = data;
	}
}
