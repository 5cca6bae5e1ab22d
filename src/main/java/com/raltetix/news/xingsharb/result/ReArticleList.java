/*
 * Subclasses GetArticleListResult without adding any members, so it holds exactly the inherited
 * data.
 */
package com.raltetix.news.xingsharb.result;

import com.raltetix.news.xingsharb.data.GetArticleListResult;

public class ReArticleList extends GetArticleListResult {

}
