/*
 * Holds one category of followable accounts, an id and a display name. AttentionListGen builds one
 * per distinct class id, and AttentionTypeAdapter shows the names.
 */
package com.raltetix.news.xingsharb.Gen.Attention;

public class AttentionTypeData {
	private int weixinArticleSpiderClassId;
	private String weixinArticleSpiderClassName;
	public int getWeixinArticleSpiderClassId() {
		return weixinArticleSpiderClassId;
	}
	public void setWeixinArticleSpiderClassId(int weixinArticleSpiderClassId) {
		this.weixinArticleSpiderClassId = weixinArticleSpiderClassId;
	}
	public String getWeixinArticleSpiderClassName() {
		return weixinArticleSpiderClassName;
	}
	public void setWeixinArticleSpiderClassName(String weixinArticleSpiderClassName) {
		this.weixinArticleSpiderClassName = weixinArticleSpiderClassName;
	}
	
}
