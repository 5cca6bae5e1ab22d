/*
 * Holds a list of Data entries. Each entry pairs one ServiceArticleType with the list of
 * ServiceLink items that belongs to it.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

/**
 * 服务专栏分类数据对象
 * 
 */
public class LinkSortResult {
	private List<Data> Data;

	public List<Data> getData() {
		return Data;
	}

	public void setData(List<Data> data) {
		this.Data = data;
	}

	/**
	 * Data is a static nested class, so it needs no LinkSortResult instance. Because only the
	 * two-argument constructor is declared, every Data must be built by passing both values.
	 */
	public static class Data{
		public ServiceArticleType ServiceArticleType;
		private List<ServiceLink> ServiceLink;
		
		public Data(com.raltetix.news.xingsharb.result.ServiceArticleType serviceArticleType,
				List<ServiceLink> serviceLink) {
			super();
			ServiceArticleType = serviceArticleType;
			ServiceLink = serviceLink;
		}

		public ServiceArticleType getServiceArticleType() {
			return ServiceArticleType;
		}

		public void setServiceArticleType(ServiceArticleType serviceArticleType) {
			ServiceArticleType = serviceArticleType;
		}

		public List<ServiceLink> getServiceLink() {
			return ServiceLink;
		}

		public void setServiceLink(List<ServiceLink> serviceLink) {
			ServiceLink = serviceLink;
		}
			
	}
}
