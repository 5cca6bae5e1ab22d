/*
 * Wraps one Info that holds an int State and a String Description, with XStream aliases giving the
 * element names Result and Info.
 */
package com.raltetix.news.xingsharb.net.data;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Result")
public class Result {
	private Info Info;

	public Info getInfo() {
		return Info;
	}

	public void setInfo(Info info) {
		Info = info;
	}

	/**
	 * Info is a static nested class, so it can be created without a Result instance, unlike the
	 * non-static Data classes in the other result types.
	 */
	@XStreamAlias("Info")
	public static class Info {
		private int State;
		private String Description;

		public int getState() {
			return State;
		}

		public void setState(int state) {
			State = state;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}
	}
}
