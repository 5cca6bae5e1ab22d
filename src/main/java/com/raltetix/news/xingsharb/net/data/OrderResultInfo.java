/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.raltetix.news.xingsharb.net.data;

public class OrderResultInfo {

}
