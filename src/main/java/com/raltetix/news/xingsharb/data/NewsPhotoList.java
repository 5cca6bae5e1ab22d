package com.raltetix.news.xingsharb.data;

import java.util.ArrayList;

/**
 * ArrayList of NewsPhoto with no added behaviour. The fixed serialVersionUID suits the
 * Serializable base.
 */
public class NewsPhotoList extends ArrayList<NewsPhoto> {
	private static final long serialVersionUID = 1L;
}
