/*
 * Holds a long Nid, a String Token and an int Id, all set by the one constructor and changeable
 * afterwards by setters.
 */
package com.raltetix.news.xingsharb.newparam;

public class ArticleDetailParam {
	private long Nid;
	private String Token;
	private int Id;

	/**
	 * As the only constructor it removes the no-argument one, so callers must supply all three
	 * values.
	 */
	public ArticleDetailParam(long nid, String token, int id) {
		Nid = nid;
		Token = token;
		Id = id;
	}

	public long getNid() {
		return Nid;
	}

	public void setNid(long nid) {
		Nid = nid;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}
}
