/*
 * Holds a boolean State and an inner Model carrying a long AllPage and a list of HistoryBean
 * entries. Model is a non-static inner class, so each Model needs an enclosing HistoryResultParam;
 * State reads false until set.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class HistoryResultParam {
	private boolean State;
	private Model Model;

	public boolean isState() {
		return State;
	}

	public void setState(boolean state) {
		State = state;
	}

	public Model getModel() {
		return Model;
	}

	public void setModel(Model model) {
		Model = model;
	}

	public class Model {
		private long AllPage;
		private List<HistoryBean> Data;

		public long getAllPage() {
			return AllPage;
		}

		public void setAllPage(long allPage) {
			AllPage = allPage;
		}

		public List<HistoryBean> getData() {
			return Data;
		}

		public void setData(List<HistoryBean> data) {
			Data = data;
		}
	}
}
