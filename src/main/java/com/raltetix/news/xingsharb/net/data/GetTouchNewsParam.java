/*
 * Mutable holder for a single string, Nid, read and written through a plain getter and setter; it
 * stays null until setNid is called.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetTouchNewsParam {
	private String Nid;

	public String getNid() {
		return Nid;
	}

	public void setNid(String nid) {
		Nid = nid;
	}
}
