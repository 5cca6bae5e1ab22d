/*
 * Holds the three string ids, Nid, TypeId and Pidx, for a classification request, each passed
 * through unchanged by its getter and setter.
 */
package com.raltetix.news.xingsharb.net.data;

public class ClassifyParam {
	private String Nid;
	private String TypeId;
	private String Pidx ;
	public String getNid() {
		return Nid;
	}
	public void setNid(String nid) {
		Nid = nid;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getPidx() {
		return Pidx;
	}
	public void setPidx(String pidx) {
		Pidx = pidx;
	}
}
