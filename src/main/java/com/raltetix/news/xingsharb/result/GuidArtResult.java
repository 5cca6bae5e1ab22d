/*
 * A Serializable holder for a single list of Article. Serializing it works only if the list and
 * every Article in it are serializable too. No serialVersionUID is declared; the annotation just
 * silences the warning about that.
 */
package com.raltetix.news.xingsharb.result;

import com.raltetix.news.xingsharb.data.Article;

import java.io.Serializable;
import java.util.List;

/**
 * 诱导新闻数据对象
 * 
 */
@SuppressWarnings("serial")
public class GuidArtResult implements Serializable{
	private List<Article> TouchArticleList;

	public List<Article> getTouchArticleList() {
		return TouchArticleList;
	}

	public void setTouchArticleList(List<Article> touchArticleList) {
		TouchArticleList = touchArticleList;
	}
	
}
