/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltetix.news.xingsharb.data;

public class TopService {

}
