/*
 * Response wrapper whose non-static inner Data holds an AllPage long and a list of SquareShop
 * items; the wrapper's Data and the list both read null until set.
 */
package com.raltetix.news.xingsharb.net.data;

import com.raltetix.news.xingsharb.data.SquareShop;
import java.util.List;

public class GetNearbyShopResult {
	private Data Data;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public class Data {
		private long AllPage;
		private List<SquareShop> Data;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		public List<SquareShop> getData() {
			return Data;
		}

		public void setData(List<SquareShop> data) {
			Data = data;
		}
	}
}
