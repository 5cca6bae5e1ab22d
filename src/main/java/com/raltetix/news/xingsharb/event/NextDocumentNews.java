/*
 * Empty class with no members; an instance carries nothing but its type.
 */
package com.raltetix.news.xingsharb.event;

public class NextDocumentNews {
}
