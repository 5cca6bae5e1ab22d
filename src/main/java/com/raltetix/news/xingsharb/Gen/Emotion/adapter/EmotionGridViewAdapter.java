/*
 * Adapter for one page of an emoji grid. Each cell is a square TextView showing the emoji whose
 * code point EmotionUtils returns for the name, and one extra cell at the end shows a fixed delete
 * symbol.
 */
package com.raltetix.news.xingsharb.Gen.Emotion.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.Emotion.utils.EmotionUtils;

import java.util.List;

/**
 * 表情面板的一页：表情名称列表，最后一格为删除键
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> emotionNames;
    private int itemWidth;
    private int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    @Override
    public int getCount() {
        // +1 最后一个为删除按钮
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The delete cell has no name, so the last position returns null; with 20 names, position
        // 20 gives null.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast directly, so convertView must be a TextView made by this
        // adapter.
        TextView tvEmotion = (TextView) convertView;
        if (tvEmotion == null) {
            tvEmotion = new TextView(context);
            tvEmotion.setGravity(Gravity.CENTER);
            tvEmotion.setTextSize(24);
            tvEmotion.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        // The last cell is always the delete symbol, whatever the list size, even when there are
        // no names.
        if (position == getCount() - 1) {
            tvEmotion.setText("\u232B");
        } else {
            int code = EmotionUtils.getEmojiCodePoint(emotionMapType, emotionNames.get(position));
            // Character.toChars turns a code point above the basic plane into its surrogate pair,
            // so such emoji still render.
            tvEmotion.setText(new String(Character.toChars(code)));
        }
        return tvEmotion;
    }
}
