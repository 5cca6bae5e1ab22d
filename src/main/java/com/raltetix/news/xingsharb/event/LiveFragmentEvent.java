/*
 * Carries one mutable int position, which stays 0 until setPosition is called.
 */
package com.raltetix.news.xingsharb.event;

/**
 * 直播页切换标签时发布, DefaultGen据此切换黑/白风格
 */
public class LiveFragmentEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
