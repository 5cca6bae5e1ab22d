/*
 * Plain holder for one swipe-menu button: title, background, title colour, title size in sp and
 * width in px. Each field stays null or 0 until its setter is called, and nothing here checks the
 * values.
 */
package com.raltetix.news.xingsharb.widget.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
    private String title;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    /**
     * Defaults to 0 px unless setWidth is called.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** 字号(sp) */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** 宽度(px) */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
