/*
 * Subclasses CollectJsonParam without adding members, so it carries exactly the inherited fields.
 */
package com.raltetix.news.xingsharb.tcparam;

import com.raltetix.news.xingsharb.newparam.CollectJsonParam;

public class GetSelectParam extends CollectJsonParam {

}
