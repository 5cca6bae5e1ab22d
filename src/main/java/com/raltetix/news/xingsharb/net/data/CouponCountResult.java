/*
 * Holds a page of DateColumn items with a Message and paging figures. Data begins as an empty
 * ArrayList, so getData is non-null unless setData(null) is called. AllPage and RecordsetCount are
 * strings here, unlike the ints in CommentResult, so callers must parse them.
 */
package com.raltetix.news.xingsharb.net.data;

import com.raltetix.news.xingsharb.data.DateColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponCountResult {
	private String Message;
	private List<DateColumn> Data=new ArrayList<DateColumn>();
	private  String AllPage    ;
	private  String RecordsetCount;
	public String getRecordsetCount() {
		return RecordsetCount;
	}
	public void setRecordsetCount(String recordsetCount) {
		RecordsetCount = recordsetCount;
	}

	public String getAllPage() {
		return AllPage;
	}
	public void setAllPage(String allPage) {
		AllPage = allPage;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public List<DateColumn> getData() {
		return Data;
	}
	public void setData(List<DateColumn> data) {
		Data = data;
	}
}
