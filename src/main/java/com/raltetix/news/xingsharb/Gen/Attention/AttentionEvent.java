/*
 * Plain holder that pairs a spider id with a column id, each read and written through its own
 * getter and setter.
 */
package com.raltetix.news.xingsharb.Gen.Attention;

public class AttentionEvent {
	//微信公众号Id
	private int WeixinArticleSpiderId;
	// 栏目Id
	private int ClientColumnId;
	public int getWeixinArticleSpiderId() {
		return WeixinArticleSpiderId;
	}
	public void setWeixinArticleSpiderId(int weixinArticleSpiderId) {
		WeixinArticleSpiderId = weixinArticleSpiderId;
	}
	
	public int getClientColumnId() {
		return ClientColumnId;
	}
	public void setClientColumnId(int clientColumnId) {
		ClientColumnId = clientColumnId;
	}
}
