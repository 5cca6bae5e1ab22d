package com.raltetix.news.xingsharb.newparam;

/**
 * Nid and TypeValue ints, both 0 until set.
 */
public class LinkSortParam {
	private int Nid;
	private int TypeValue;

	public int getNid() {
		return Nid;
	}

	public void setNid(int nid) {
		Nid = nid;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}
}
