package com.raltetix.news.xingsharb.net.data;

/**
 * Same comment fields as EditCommentParam, but every id except U_Id is a String here, so numbers
 * must be passed as text. Unset strings stay null and U_Id stays 0.
 */
public class NewsCommentParam {
	private String Idx;
	private String Title;
	private String Detail;
	private int U_Id;
	private String Token;
	private String Nid;
	private String ArticleId;
	private String FlowIdx;
	private String FloorIdx;
	private String TypeValue;

	public String getIdx() {
		return Idx;
	}

	public void setIdx(String idx) {
		Idx = idx;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public int getU_Id() {
		return U_Id;
	}

	public void setU_Id(int u_Id) {
		U_Id = u_Id;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getNid() {
		return Nid;
	}

	public void setNid(String nid) {
		Nid = nid;
	}

	public String getArticleId() {
		return ArticleId;
	}

	public void setArticleId(String articleId) {
		ArticleId = articleId;
	}

	public String getFlowIdx() {
		return FlowIdx;
	}

	public void setFlowIdx(String flowIdx) {
		FlowIdx = flowIdx;
	}

	public String getFloorIdx() {
		return FloorIdx;
	}

	public void setFloorIdx(String floorIdx) {
		FloorIdx = floorIdx;
	}

	public String getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(String typeValue) {
		TypeValue = typeValue;
	}
}
