/*
 * Holds one list response: a timestamp string, a count and a list of TopService entries. Once
 * XStream processes this class's annotations, it uses the element name
 * TSTopServiceDraftPublishList for the class.
 */
package com.raltetix.news.xingsharb.data;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("TSTopServiceDraftPublishList")
public class TopServiceList {

	private String LastUpdateTime;
	/**
	 * TotalCount is stored separately from ListServiceDraft, so it can differ from the list's
	 * size.
	 */
	private int TotalCount;
	private List<TopService> ListServiceDraft;
	public String getLastUpdateTime() {
		return LastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public List<TopService> getListServiceDraft() {
		return ListServiceDraft;
	}
	public void setListServiceDraft(List<TopService> listServiceDraft) {
		ListServiceDraft = listServiceDraft;
	}
	
}
