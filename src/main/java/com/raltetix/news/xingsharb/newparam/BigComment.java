/*
 * Groups one MainComment with a list of LayerComment replies and an int LayerCount. Nothing ties
 * LayerCount to the size of the list, so the two can differ; the list getter returns the stored
 * list itself, not a copy.
 */
package com.raltetix.news.xingsharb.newparam;

import java.util.List;

public class BigComment {
	private int LayerCount;
	private LayerComment MainComment;
	private List<LayerComment> LayerCommentList;

	public int getLayerCount() {
		return LayerCount;
	}

	public void setLayerCount(int layerCount) {
		LayerCount = layerCount;
	}

	public LayerComment getMainComment() {
		return MainComment;
	}

	public void setMainComment(LayerComment mainComment) {
		MainComment = mainComment;
	}

	public List<LayerComment> getLayerCommentList() {
		return LayerCommentList;
	}

	public void setLayerCommentList(List<LayerComment> layerCommentList) {
		LayerCommentList = layerCommentList;
	}
}
