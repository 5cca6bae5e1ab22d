/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.raltetix.news.xingsharb.result;

public class ManReviceResult {
}
