/*
 * Holds two lists read from a response, one of Article items and one of Service entries under
 * ServiceLink; both stay null until set.
 */
package com.raltetix.news.xingsharb.data;

import java.util.List;

public class GetServiceResult {
	private List<Article> Article;
	private List<Service> ServiceLink;

	public List<Article> getArticle() {
		return Article;
	}

	public void setArticle(List<Article> article) {
		Article = article;
	}

	public List<Service> getServiceLink() {
		return ServiceLink;
	}

	public void setServiceLink(List<Service> serviceLink) {
		ServiceLink = serviceLink;
	}
}
