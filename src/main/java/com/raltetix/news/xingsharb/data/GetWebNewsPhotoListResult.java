package com.raltetix.news.xingsharb.data;

import java.util.ArrayList;

/**
 * Adds nothing to ArrayList; it only gives the element type a concrete class.
 */
public class GetWebNewsPhotoListResult extends ArrayList<GetWebNewsPhotoResult> {
	private static final long serialVersionUID = 1L;
}
