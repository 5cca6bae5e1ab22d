// Stand-in for the Weibo SDK's WebpageObject: a shared web page (identify and actionUrl).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
