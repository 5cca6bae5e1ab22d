/*
 * Feeds news titles to a switching view through the IAdvertAdapter contract. getCount and getItem
 * expose the list, makeView inflates an empty item, and bindView fills it with a title and a click
 * handler. A tap opens the in-app detail screen by news id when the item has no direct URL, and
 * otherwise opens the web view screen with the title and URL.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.obsatec.advertswitcher.IAdvertAdapter;

import java.util.List;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.Tools.StringUtils;

public class FlipDocumentNewsAdapter implements IAdvertAdapter<DocumentNews> {

    private Context mContext;
    private List<DocumentNews> mDatas;

    public FlipDocumentNewsAdapter(Context context, List<DocumentNews> news) {
        this.mContext = context;
        this.mDatas = news;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero items instead of failing here.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public DocumentNews getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public View makeView() {
        // Inflated with no parent, so the view is returned detached and the caller decides where
        // it is attached.
        return LayoutInflater.from(mContext).inflate(R.layout.flip_document_news_collections_item, null);
    }

    @Override
    public void bindView(View view, final DocumentNews data) {
        TextView tv = (TextView) view.findViewById(R.id.content);
        // A new Typeface is created from the bundled medium serif font each time a view is bound.
        tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/SourceHanSerifCN-Medium.otf"));
        tv.setText(data.getDocumentNewsTitle());
        tv.setTextColor(Color.BLACK);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured per bound view, so each tap routes the news that view was
                // bound with.
                DocumentNews news = data;
                // Items with no direct URL are shown in-app; any other value is treated as an
                // external page.
                if (StringUtils.isNull(news.getDirectUrl())){
                    Intent intent = new Intent(mContext, DocumentNewsDetailGen.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives only the numeric news id, under the "tableId"
                    // key.
                    bundle.putInt("tableId", news.getDocumentNewsId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, OutWebViewGen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", news.getDocumentNewsTitle());
                    bundle.putString("url", news.getDirectUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
