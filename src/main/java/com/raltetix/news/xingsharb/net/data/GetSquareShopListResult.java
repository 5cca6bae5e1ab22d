/*
 * Declares no members of its own, so it carries exactly the data of GetNearbyShopResult under a
 * separate type name.
 */
package com.raltetix.news.xingsharb.net.data;

public class GetSquareShopListResult extends GetNearbyShopResult {

}
