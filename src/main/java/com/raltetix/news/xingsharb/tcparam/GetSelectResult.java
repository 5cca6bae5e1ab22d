/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.raltetix.news.xingsharb.tcparam;

public class GetSelectResult {

}
