/*
 * Immutable carrier of one code string, fixed at construction because no setter exists.
 */
package com.raltetix.news.xingsharb.event;

/**
 * 微信授权登录回调结果(授权code), UserLoginGen据此用code登录
 */
public class WXLoginEvent {
    private String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
