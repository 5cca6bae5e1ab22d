/*
 * Backs the horizontal hot-news strip, with each page showing up to two news cards. Both
 * constructors split the flat news list into groups of two, in order, and only the last group may
 * hold a single item. Binding fills the first card, then shows and fills the second only when the
 * group has one. Each card loads its picture through GlideWrapper and opens either the live detail
 * screen or the in-app web view.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.Tools.StringUtils;

/**
 * Each adapter position is one group of up to two news items, not one news item.
 */
public class LiveItemChosenHorizontalDocumentNewsAdapter extends RecyclerView.Adapter<LiveItemChosenHorizontalDocumentNewsAdapter.HotViewHolder> {
    private Context context;

    private ArrayList<DocumentNewsCollections> documentNewsCollectionsList;
    /**
     * Defaults to true in the two-argument constructor. The three-argument one takes it from the
     * caller.
     */
    private Boolean isRoundImg = true;
    private Typeface typefaceBold; // 思源宋体Bold
    private Typeface typefaceMedium; // 思源宋体Medium

    /**
     * Groups the input in pairs. For 5 items: i=1 closes [0,1], i=3 closes [2,3], and i=4 is the
     * last index at an odd count, so [4] is added alone, giving 3 groups. An empty input yields no
     * groups, and the unused empty collection is dropped.
     */
    LiveItemChosenHorizontalDocumentNewsAdapter(Context context, ArrayList<DocumentNews> documentNewsCollectionsList) {
        this.context = context;
        this.documentNewsCollectionsList = new ArrayList<>();
        DocumentNewsCollections documentNewsCollections = new DocumentNewsCollections();
        for (int i = 0; i < documentNewsCollectionsList.size(); i++) {
            documentNewsCollections.add(documentNewsCollectionsList.get(i));
            if (((i + 1) % 2) == 0) {
                this.documentNewsCollectionsList.add(documentNewsCollections);
                documentNewsCollections = new DocumentNewsCollections();
            } else {
                if (i == (documentNewsCollectionsList.size() - 1)) {
                    this.documentNewsCollectionsList.add(documentNewsCollections);
                }
            }
        }
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
    }

    /**
     * Same pairing as the two-argument constructor, plus an explicit isRoundImg.
     * LiveItemChosenFragmentAdapter uses this one with false.
     */
    LiveItemChosenHorizontalDocumentNewsAdapter(Context context, ArrayList<DocumentNews> documentNewsCollectionsList, Boolean isRoundImg) {
        this.isRoundImg = isRoundImg;
        this.context = context;
        this.documentNewsCollectionsList = new ArrayList<>();
        DocumentNewsCollections documentNewsCollections = new DocumentNewsCollections();
        for (int i = 0; i < documentNewsCollectionsList.size(); i++) {
            documentNewsCollections.add(documentNewsCollectionsList.get(i));
            if (((i + 1) % 2) == 0) {
                this.documentNewsCollectionsList.add(documentNewsCollections);
                documentNewsCollections = new DocumentNewsCollections();
            } else {
                if (i == (documentNewsCollectionsList.size() - 1)) {
                    this.documentNewsCollectionsList.add(documentNewsCollections);
                }
            }
        }
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the strip's RecyclerView with attachToRoot false, so the item's layout
        // params resolve and the RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.live_chosen_item_hot_list_item, viewGroup, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, final int position) {
        // Guards the empty case. With no groups, getItemCount is 0, so this bind is not reached in
        // normal use.
        if (this.documentNewsCollectionsList.size() > 0) {
            DocumentNewsCollections documentNewsCollections = this.documentNewsCollectionsList.get(position);
            int size = documentNewsCollections.size();

            // The second card is hidden first, so a recycled holder that last showed a full pair
            // does not keep a stale second item when this group has only one.
            holder.layout2.setVisibility(View.INVISIBLE);
            if (size > 0) {
                final DocumentNews documentNews1 = documentNewsCollections.get(0);
                holder.news_title_1.setTypeface(typefaceMedium);
                holder.news_title_1.setText(documentNews1.getDocumentNewsTitle());
                // The mobile title picture path always gets config_site_url in front, with no
                // check for a full http or https URL.
                GlideWrapper.loadRoundImg(this.context, this.context.getString(R.string.config_site_url) + documentNews1.getTitlePic2UploadFileMobilePath(), holder.news_title_pic_1, 5);

                holder.layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When StringUtils.isNull reports no direct URL, the tap opens
                        // LiveDetailGen with the news id as tableId. Otherwise it opens
                        // OutWebViewGen with the title and that URL.
                        if (StringUtils.isNull(documentNews1.getDirectUrl())) {
                            // 跳转详情页
                            Intent intent = new Intent(context, LiveDetailGen.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tableId", documentNews1.getDocumentNewsId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, OutWebViewGen.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", documentNews1.getDocumentNewsTitle());
                            bundle.putString("url", documentNews1.getDirectUrl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }

            // Only a full pair reaches this block, which shows the second card again and wires it
            // the same way as the first.
            if (size > 1) {
                holder.layout2.setVisibility(View.VISIBLE);
                final DocumentNews documentNews2 = documentNewsCollections.get(1);
                holder.news_title_2.setTypeface(typefaceMedium);
                holder.news_title_2.setText(documentNews2.getDocumentNewsTitle());
                GlideWrapper.loadRoundImg(this.context, this.context.getString(R.string.config_site_url) + documentNews2.getTitlePic2UploadFileMobilePath(), holder.news_title_pic_2, 5);
                holder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNull(documentNews2.getDirectUrl())) {
                            // 跳转详情页
                            Intent intent = new Intent(context, LiveDetailGen.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tableId", documentNews2.getDocumentNewsId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, OutWebViewGen.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", documentNews2.getDocumentNewsTitle());
                            bundle.putString("url", documentNews2.getDirectUrl());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The number of pairs, rounded up: 5 news items give 3 pages, and 4 give 2.
        return this.documentNewsCollectionsList.size();
    }

    /**
     * Holds the two side-by-side cards of one page: layout 1 always, and layout 2 only for full
     * pairs.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout1;
        private ImageView news_title_pic_1;
        private TextView news_title_1;
        private LinearLayout layout2;
        private ImageView news_title_pic_2;
        private TextView news_title_2;

        public HotViewHolder(View itemView) {
            super(itemView);

            this.layout1 = (LinearLayout) itemView.findViewById(R.id.layout_1);
            this.news_title_pic_1 = (ImageView) itemView.findViewById(R.id.news_title_pic_1);
            this.news_title_1 = (TextView) itemView.findViewById(R.id.news_title_1);
            this.layout2 = (LinearLayout) itemView.findViewById(R.id.layout_2);
            this.news_title_pic_2 = (ImageView) itemView.findViewById(R.id.news_title_pic_2);
            this.news_title_2 = (TextView) itemView.findViewById(R.id.news_title_2);
        }
    }
}
