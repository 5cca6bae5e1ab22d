/*
 * Pairs one SubjectArticle header with a list of Article items. The header holds two long ids, a
 * big image and a description. Both levels are plain holders with getter/setter pairs and no
 * logic.
 */
package com.raltetix.news.xingsharb.result;

import com.raltetix.news.xingsharb.data.Article;

import java.util.List;

public class GetZhuangTiResult {

	private SubjectArticle SubjectArticle;
	private List<Article> ArticleList;

	public SubjectArticle getSubjectArticle() {
		return SubjectArticle;
	}

	public void setSubjectArticle(SubjectArticle subjectArticle) {
		SubjectArticle = subjectArticle;
	}

	public List<Article> getArticleList() {
		return ArticleList;
	}

	public void setArticleList(List<Article> articleList) {
		ArticleList = articleList;
	}

	/**
	 * SubjectArticle is a non-static inner class, so it must be created from an enclosing
	 * GetZhuangTiResult instance. Its two ids are longs, not ints.
	 */
	public class SubjectArticle {
		private long Id;
		private long IndexArticleId;
		private String BigImg;
		private String Description;

		public long getId() {
			return Id;
		}

		public void setId(long id) {
			this.Id = id;
		}

		public long getIndexArticleId() {
			return IndexArticleId;
		}

		public void setIndexArticleId(long indexArticleId) {
			IndexArticleId = indexArticleId;
		}

		public String getBigImg() {
			return BigImg;
		}

		public void setBigImg(String bigImg) {
			BigImg = bigImg;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

	}
}
