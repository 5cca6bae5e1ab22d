/*
 * A plain ArrayList of ClassifyInfo under its own type name.
 */
package com.raltetix.news.xingsharb.data;

import java.util.ArrayList;

public class ClassifyList extends ArrayList<ClassifyInfo> {
	private static final long serialVersionUID = 1L;
}
