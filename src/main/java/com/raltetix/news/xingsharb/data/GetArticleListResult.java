/*
 * Response holder for two article lists, the regular list and the top articles; either is null
 * until it is set.
 */
package com.raltetix.news.xingsharb.data;

import java.util.List;

public class GetArticleListResult {
	private List<Article> ArticleList;
	private List<Article> TopArticle;

	public List<Article> getArticleList() {
		return ArticleList;
	}

	public void setArticleList(List<Article> articleList) {
		ArticleList = articleList;
	}

	public List<Article> getTopArticle() {
		return TopArticle;
	}

	public void setTopArticle(List<Article> topArticle) {
		TopArticle = topArticle;
	}
}
