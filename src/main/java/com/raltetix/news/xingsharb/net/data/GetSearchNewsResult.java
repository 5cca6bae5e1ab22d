/*
 * Response holder of an Article list plus an int TotalCount that is kept separately, so the count
 * need not equal the list size.
 */
package com.raltetix.news.xingsharb.net.data;

import com.raltetix.news.xingsharb.data.Article;
import java.util.List;

public class GetSearchNewsResult {
	private List<Article> ArticleList;
	private int TotalCount;

	public List<Article> getArticleList() {
		return ArticleList;
	}

	public void setArticleList(List<Article> articleList) {
		ArticleList = articleList;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
