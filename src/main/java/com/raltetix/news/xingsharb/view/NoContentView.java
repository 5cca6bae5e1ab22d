/*
 * Inflates a new copy of the no_content layout on each call. No parent is passed, so the layout
 * root's own layout parameters are not applied.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.raltetix.news.xingsharb.R;

public class NoContentView {
    /** “暂无内容”视图，列表没有数据时作为列表头显示 */
    public static View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.no_content, null);
    }
}
