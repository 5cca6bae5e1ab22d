/*
 * A LinearLayout that inflates document_news_detail_top_bar into itself on construction, so it can
 * be placed directly in an XML layout; it adds no behavior of its own.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

/**
 * Description:资讯详情界面顶部栏（返回、字体选择、更多）
 */
public class DocumentNewsDetailTopBar extends LinearLayout {

    public DocumentNewsDetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.document_news_detail_top_bar, this);
    }
}
