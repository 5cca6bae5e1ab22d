/*
 * Response wrapper whose Data holds an AllPage count as a long and a list of ConenttaColuData.
 * Data is a non-static inner class, so each instance belongs to an outer ContentNewResult.
 */
package com.raltetix.news.xingsharb.net.data;

import java.util.List;

public class ContentNewResult {
	private Data Data;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public class Data {
		private long AllPage;
		private List<ConenttaColuData> Data;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		public List<ConenttaColuData> getData() {
			return Data;
		}

		public void setData(List<ConenttaColuData> data) {
			Data = data;
		}
	}
}
