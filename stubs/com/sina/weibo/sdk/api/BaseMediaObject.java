// Stand-in for the Weibo SDK's BaseMediaObject: a part of a Weibo share.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String actionUrl;
}
