// Stand-in for the Weibo SDK's WeiboMessage: a single-object share.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
