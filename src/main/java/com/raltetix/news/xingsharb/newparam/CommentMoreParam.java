/*
 * Adds nothing to HotCommentParam, so it carries the same TypeValue, Page, PageSize and IsHot
 * fields under its own type.
 */
package com.raltetix.news.xingsharb.newparam;

public class CommentMoreParam extends HotCommentParam {

}
