/*
 * Maps an XML element aliased Result onto a Result subclass that adds a userid and a nested Data
 * element holding tokenid. Because it extends Result, responses read through ApiAccessor still
 * pass its Info state check.
 */
package com.raltetix.news.xingsharb.net.data;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Result") 
public class BindAccountResult extends Result{
	private long userid;
	private Data Data;
	
	
	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		Data = data;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}



	@XStreamAlias("Data")
	public static class Data{
		private String tokenid;

		public String getTokenid() {
			return tokenid;
		}

		public void setTokenid(String tokenid) {
			this.tokenid = tokenid;
		}		
	}
}
