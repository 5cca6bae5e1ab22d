/*
 * XStream maps a NewsSite element onto this holder of a single FileServiceUrl string.
 */
package com.raltetix.news.xingsharb.data;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NewsSite")
public class NewsSite {
	private String FileServiceUrl;

	public String getFileServiceUrl() {
		return FileServiceUrl;
	}

	public void setFileServiceUrl(String fileServiceUrl) {
		FileServiceUrl = fileServiceUrl;
	}
}
