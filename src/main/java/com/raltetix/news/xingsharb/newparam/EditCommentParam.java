package com.raltetix.news.xingsharb.newparam;

/**
 * Idx, ArticleId and TypeValue are long, while U_Id, Nid, FlowIdx and FloorIdx are int. Unset
 * numeric fields read as 0, not null.
 */
public class EditCommentParam {
	private long Idx;
	private String Title;
	private String Detail;
	private int U_Id;
	private String Token;
	private int Nid;
	private long ArticleId;
	private int FlowIdx;
	private int FloorIdx;
	private long TypeValue;

	public long getIdx() {
		return Idx;
	}

	public void setIdx(long idx) {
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

	public int getNid() {
		return Nid;
	}

	public void setNid(int nid) {
		Nid = nid;
	}

	public long getArticleId() {
		return ArticleId;
	}

	public void setArticleId(long articleId) {
		ArticleId = articleId;
	}

	public int getFlowIdx() {
		return FlowIdx;
	}

	public void setFlowIdx(int flowIdx) {
		FlowIdx = flowIdx;
	}

	public int getFloorIdx() {
		return FloorIdx;
	}

	public void setFloorIdx(int floorIdx) {
		FloorIdx = floorIdx;
	}

	public long getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(long typeValue) {
		TypeValue = typeValue;
	}
}
