/*
 * XStream maps a Result element holding a VerList of Ver elements, each with an int TypeId and
 * Ver, Info and Url strings.
 */
package com.raltetix.news.xingsharb.net.data;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.util.List;

@XStreamAlias("Result")
public class GetProVerResult {
	private List<Ver> VerList;

	public List<Ver> getVerList() {
		return VerList;
	}

	public void setVerList(List<Ver> verList) {
		VerList = verList;
	}

	/**
	 * Class Ver contains a field also named Ver; Java keeps type names and field names apart, so
	 * getVer returns the String field.
	 */
	@XStreamAlias("Ver")
	public static class Ver {
		private int TypeId;
		private String Ver;
		private String Info;
		private String Url;

		public int getTypeId() {
			return TypeId;
		}

		public void setTypeId(int typeId) {
			TypeId = typeId;
		}

		public String getVer() {
			return Ver;
		}

		public void setVer(String ver) {
			Ver = ver;
		}

		public String getInfo() {
			return Info;
		}

		public void setInfo(String info) {
			Info = info;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}
	}
}
